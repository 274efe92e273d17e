/*
 * Stand-in for the emoji library's edit text (hani.momanii.supernova_emoji_library.Helper): an
 * EditText that the emoji panel of EmojIconActions writes into.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

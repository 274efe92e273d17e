/*
 * Stand-in for the emoji library's panel (hani.momanii.supernova_emoji_library.Actions): a row of
 * emoji above the emoji button, opened and closed by ShowEmojIcon; a pick goes into the edit text
 * that last had the focus, at its cursor.
 */
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {

    /**
     * Only eight emoji are offered here, unlike the library, whose panel is a full emoji keyboard
     * with category tabs.
     */
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE22",
            "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDE4F", "\u2764"};

    private final Context context;
    private final ImageView emojiButton;
    private EmojiconEditText current;
    private PopupWindow popup;

    /**
     * rootView is ignored in this stub and the row is placed by the emoji button, while the
     * library shows its emoji keyboard popup over this root view.
     */
    public EmojIconActions(Context context, View rootView, EmojiconEditText emojiconEditText, ImageView emojiButton) {
        this.context = context;
        this.current = emojiconEditText;
        this.emojiButton = emojiButton;
    }

    public void addEmojiconEditTextList(EmojiconEditText... editTexts) {
        for (final EmojiconEditText editText : editTexts) {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        current = editText;
                    }
                }
            });
        }
    }

    public void ShowEmojIcon() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            return;
        }
        LinearLayout row = new LinearLayout(context);
        for (final String emoji : EMOJI) {
            TextView item = new TextView(context);
            item.setText(emoji);
            item.setTextSize(24);
            item.setPadding(12, 12, 12, 12);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int start = Math.max(current.getSelectionStart(), 0);
                    int end = Math.max(current.getSelectionEnd(), 0);
                    current.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
                }
            });
            row.addView(item);
        }
        row.measure(0, 0);
        popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(emojiButton, 0, -(emojiButton.getHeight() + row.getMeasuredHeight()));
    }
}

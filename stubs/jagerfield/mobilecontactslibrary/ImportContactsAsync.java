/*
 * Stand-in for the mobile contacts library's reader (jagerfield.mobilecontactslibrary): reads the
 * phone's contacts from ContactsContract on a worker thread and hands them to the callback on the
 * main thread; null when the contacts can't be read.
 */
package jagerfield.mobilecontactslibrary;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import jagerfield.mobilecontactslibrary.Contact.Contact;
import jagerfield.mobilecontactslibrary.ElementContainers.NumberContainer;

public class ImportContactsAsync {

    public interface ICallback {
        void mobileContacts(ArrayList<Contact> contacts);
    }

    private final Activity activity;
    private final ICallback callback;

    public ImportContactsAsync(Activity activity, ICallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Contact> contacts = read();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.mobileContacts(contacts);
                    }
                });
            }
        }).start();
    }

    private ArrayList<Contact> read() {
        // Only the display name and normalized numbers are read, unlike the library, whose
        // contacts also carry other details such as emails.
        String[] columns = {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NORMALIZED_NUMBER};
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        try (Cursor cursor = activity.getContentResolver().query(Phone.CONTENT_URI, columns, null, null, null)) {
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                Contact contact = contacts.get(cursor.getLong(0));
                if (contact == null) {
                    contact = new Contact(cursor.getString(1));
                    contacts.put(cursor.getLong(0), contact);
                }
                contact.getNumbers().add(new NumberContainer(cursor.getString(2)));
            }
        } catch (SecurityException e) {
            // READ_CONTACTS not granted
            return null;
        }
        return new ArrayList<>(contacts.values());
    }
}

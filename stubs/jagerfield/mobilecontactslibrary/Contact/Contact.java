/*
 * Stand-in for the mobile contacts library's contact (jagerfield.mobilecontactslibrary.Contact): a
 * phone contact's name and numbers, as ImportContactsAsync reads them.
 */
package jagerfield.mobilecontactslibrary.Contact;

import java.util.ArrayList;
import java.util.List;

import jagerfield.mobilecontactslibrary.ElementContainers.NumberContainer;

public class Contact {
    private final String displaydName;
    private final List<NumberContainer> numbers = new ArrayList<>();

    public Contact(String displaydName) {
        this.displaydName = displaydName == null ? "" : displaydName;
    }

    public String getDisplaydName() {
        return displaydName;
    }

    public List<NumberContainer> getNumbers() {
        return numbers;
    }
}

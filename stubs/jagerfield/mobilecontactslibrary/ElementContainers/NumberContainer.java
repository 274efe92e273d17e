/*
 * Stand-in for the mobile contacts library's number (jagerfield.mobilecontactslibrary.
 * ElementContainers): one phone number of a contact, in the normalized (E.164) form the phone's
 * contacts store keeps, or empty when the store has none.
 */
package jagerfield.mobilecontactslibrary.ElementContainers;

public class NumberContainer {
    private final String normalizedNumber;

    public NumberContainer(String normalizedNumber) {
        this.normalizedNumber = normalizedNumber == null ? "" : normalizedNumber;
    }

    public String getNormalizedNumber() {
        return normalizedNumber;
    }
}

/*
 * An immutable name and number pair; ContactSearch fills in the number as the name when a phone
 * row has no display name.
 */
package com.l.caller.screen.sprite.coc.model;

/**
 * One phone number of a contact, as found by the dialer's contact search.
 */
public class ContactMatch {
    private final String name;
    private final String number;

    public ContactMatch(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}

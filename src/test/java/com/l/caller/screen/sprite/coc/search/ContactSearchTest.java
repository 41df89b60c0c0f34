package com.l.caller.screen.sprite.coc.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;

import com.android.providers.stub.PhoneDataProvider;
import com.l.caller.screen.sprite.coc.model.ContactMatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {

    @Test
    public void matchesKeypadNamesAndNumbersWithNumberMatchesFirst() {
        Robolectric.buildContentProvider(PhoneDataProvider.class).create(PhoneDataProvider.AUTHORITIES);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        PhoneDataProvider.addContact(resolver, "John Smith", false, "555-1234");
        PhoneDataProvider.addContact(resolver, "Maria Lopez", false, "5551");
        PhoneDataProvider.addContact(resolver, "Zed", false, "5646 999");
        ContactSearch search = ContactSearch.getInstance();
        search.clear();

        search.setQuery("76484");
        assertEquals("[John Smith 555-1234]", describe(search.getMatches()));
        search.setQuery("5646");
        assertEquals("[Zed 5646 999, John Smith 555-1234]", describe(search.getMatches()));
        search.setQuery("5551");
        assertEquals("[Maria Lopez 5551, John Smith 555-1234]", describe(search.getMatches()));
        search.setQuery("999999");
        assertTrue(search.getMatches().isEmpty());
        search.setQuery("5551");
        search.setQuery(null);
        assertTrue(search.getMatches().isEmpty());
    }

    private static String describe(List<ContactMatch> matches) {
        List<String> out = new ArrayList<String>();
        for (ContactMatch m : matches) out.add(m.getName() + " " + m.getNumber());
        return out.toString();
    }
}

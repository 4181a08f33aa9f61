/*
 * Turns one raw contact string into RecordInfo objects in a single pass. status_name says whether
 * characters still belong to the name, and body collects the characters since the last boundary. A
 * '#' that completes the entry marker ends an entry, adds it when its name is non-empty, and
 * resets all of that state for the next entry.
 */
package com.torridex.callrecorder;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ContactListParser {

    // Entries have the form "name;number*@m&#"; entries without a name are skipped.
    public static List<RecordInfo> parseContacts(Context context, String contactRaw) {
        // contactRaw must not be null. An empty string gives an empty list, and trailing text that
        // never reaches the marker is dropped.
        final List<RecordInfo> result = new ArrayList<RecordInfo>();
        int len = contactRaw.length();
        String name = "";
        String number = "";

        boolean status_name = true;
        String body = "";
        for (int i = 0; i < len; i++) {
            char c = contactRaw.charAt(i);

            // Only the first ';' of an entry ends the name; any later ';' is kept in the number
            // text.
            if (status_name == true && c == ';') {
                name = body;
                body = "";
                status_name = false;
                continue;
            }

            if (c == '#') {
                body += c;
                // Example: "Ann;555*@m&#" sets name to "Ann" at the ';'. Body then grows to
                // "555*@m&#", and cutting the five marker characters leaves number "555". A '#'
                // that does not complete the marker simply stays in body.
                if (body.endsWith("*@m&" + "#")) {
                    number = body.substring(0, body.length() - 5);
                    if (name.length() > 0) {
                        RecordInfo ce = new RecordInfo();
                        // Filled as DeviceUtils.getContacts fills it (the number as name), which
                        // is how CallDatabase's import reads it.
                        ce.setPhoneNumber(name);
                        ce.setName(number);
                        result.add(ce);
                    }
                    name = "";
                    number = "";
                    body = "";
                    status_name = true;
                }
                continue;
            }

            body += c;
        }

        return result;
    }
}

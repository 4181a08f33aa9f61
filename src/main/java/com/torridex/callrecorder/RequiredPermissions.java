/*
 * Fixed list of four Android permission names, filled on construction: writing external storage,
 * recording audio, reading phone state and reading contacts.
 */
package com.torridex.callrecorder;

import android.Manifest;

import java.util.ArrayList;

final class RequiredPermissions extends ArrayList<String>{
    RequiredPermissions(){
        add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add(Manifest.permission.RECORD_AUDIO);
        add(Manifest.permission.READ_PHONE_STATE);
        add(Manifest.permission.READ_CONTACTS);
    }
}

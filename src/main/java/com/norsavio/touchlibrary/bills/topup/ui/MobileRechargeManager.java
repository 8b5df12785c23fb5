/*
 * Keeps a most-recent-first list of contacts in a JSON file, read and written through
 * ReadWriteFile with Gson. Each saveContact call reads the whole list through getRecentContacts
 * and drops any entry with the same first mobile number. It then trims the list if it is full,
 * puts the new contact at the front and rewrites the file. Once the list holds ten entries it
 * stays at that size.
 */
package com.norsavio.touchlibrary.bills.topup.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.bills.models.Contact;
import com.norsavio.touchlibrary.utils.ReadWriteFile;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MobileRechargeManager {
    private final ReadWriteFile mReadWriteFile;
    private static final int MAX_RECTNT_CONTACTS=10;

    public MobileRechargeManager(Context context) {
        mReadWriteFile=new ReadWriteFile(context,"RecentContacts.json");
    }

    /**
     * Returns an empty list when the file is missing or its content parses to null, so callers can
     * add to the result directly.
     */
    List<Contact> getRecentContacts(){

        if(mReadWriteFile.isExist()){
            String content =mReadWriteFile.readFromFile();

            Gson gson = new GsonBuilder().create();

            Type listType = new TypeToken<List<Contact>>() {
            }.getType();

            // Gson returns null for empty file content, so an empty list is returned in that case.
            List<Contact> contacts = gson.fromJson(content, listType);
            return contacts != null ? contacts : new ArrayList<Contact>();
        }
        return new ArrayList<>();
    }

    public void saveContact(Contact contact){

        List<Contact> recentContacts=getRecentContacts();

        // The finally block rewrites the file even if a step below throws, saving the list as it
        // stood at that point.
        try {

            Contact duplicateContact=getDuplicateContact(contact,recentContacts);

            if (duplicateContact!=null){
                recentContacts.remove(duplicateContact);
            }

            // For example, with ten entries and no duplicate, index 9 (the oldest) is removed and
            // the new contact goes to index 0, keeping ten. If a duplicate was already removed,
            // the size is nine and nothing is trimmed.
            if(recentContacts.size()>=MAX_RECTNT_CONTACTS){
                recentContacts.remove(MAX_RECTNT_CONTACTS-1);
            }

            recentContacts.add(0,contact);
        } catch (Exception ex){
            ex.printStackTrace();

        } finally {
            Gson gson1 = new GsonBuilder().create();
            String listToString=gson1.toJson(recentContacts);
            mReadWriteFile.overwriteToFile(listToString);
        }
    }

    /**
     * Only each contact's first mobile number is compared, so both contacts need at least one
     * number.
     */
    private Contact getDuplicateContact(Contact contact, List<Contact> recentContacts) {
        for (Contact contact1:
             recentContacts) {
            if (contact1.getMobileNumbers().get(0).equals(contact.getMobileNumbers().get(0))){
                return contact1;
            }

        }
        return null;
    }

    public void saveContact(String mobileNumber, String displayName) {
        Contact contact =new Contact();
        contact.setDisplayName(displayName);
        contact.addMobileNumber(mobileNumber);

        saveContact(contact);
    }
}

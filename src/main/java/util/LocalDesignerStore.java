/*
 * load reads the saved list as JSON from private preferences, using the app's Retrofit Gson. The
 * instance keeps that list in memory, and addDesigner and removeDesigner change it and rewrite the
 * whole list. getInstance reads the preferences again on each call, so separate instances do not
 * see each other's changes until loaded again.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

/**
 * The designer accounts saved on this device for switching between them: user name, password
 * (kept encrypted with TokenCipher) and the designer as last logged in. Each change is written at
 * once.
 */
public class LocalDesignerStore {

    private static final String PREFS = "local_designers";

    private static final Gson GSON = RetrofitServiceFactory.createGson();

    private final List<LocalDesigner> designers;

    private LocalDesignerStore(List<LocalDesigner> designers) {
        this.designers = designers;
    }

    public static LocalDesignerStore load() {
        String json = prefs().getString("designers", null);
        // Gson returns null for a null string, so on first use, with nothing saved, the store
        // starts with an empty list.
        List<LocalDesigner> designers = GSON.fromJson(json,
                new TypeToken<ArrayList<LocalDesigner>>() {}.getType());
        return new LocalDesignerStore(designers == null ? new ArrayList<>() : designers);
    }

    public static LocalDesignerStore getInstance() {
        return load();
    }

    private static SharedPreferences prefs() {
        return MelmeVanApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * This is the live list. Changes made through it are saved only when the next add or remove
     * writes the list.
     */
    public List<LocalDesigner> getDesigners() {
        return designers;
    }

    /** Adds the designer, or replaces the saved one with the same id. */
    public void addDesigner(Designer designer) {
        // Removing any entry with the same id first makes this a replace. The new entry always
        // goes to the end of the list.
        removeFromList(designer.getId());
        String password = designer.getPassword();
        designers.add(new LocalDesigner(designer.getUsername(),
                password == null ? null : TokenCipherKt.encrypt(password), designer));
        write();
    }

    public void removeDesigner(int designerId) {
        removeFromList(designerId);
        write();
    }

    private void removeFromList(int designerId) {
        // The loop walks backwards so each removal does not shift the entries still to be checked.
        // It removes every entry with the id and skips null entries.
        for (int i = designers.size() - 1; i >= 0; i--) {
            LocalDesigner saved = designers.get(i);
            if (saved != null && saved.designer != null && saved.designer.getId() == designerId) {
                designers.remove(i);
            }
        }
    }

    private void write() {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs().edit().putString("designers", GSON.toJson(designers)).apply();
    }

    /** One saved account. */
    public static class LocalDesigner {
        private final String userName;
        private final String password;
        private final Designer designer;

        LocalDesigner(String userName, String password, Designer designer) {
            this.userName = userName;
            this.password = password;
            this.designer = designer;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            // The field keeps the encrypted text, so Gson stores it encrypted. The password is
            // decrypted anew on each call.
            return password == null ? null : TokenCipherKt.decrypt(password);
        }

        public Designer getDesigner() {
            return designer;
        }
    }
}

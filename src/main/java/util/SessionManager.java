package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.model.Store;
import melmevan.com.ezhairprovider.model.StoreSettingData;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

/**
 * The logged-in designer's session: designer, stores and store settings, service type, app server,
 * CVMS session id, and the device's notice and message flags. Setters change the session in
 * memory; save (or saveSession, persist, saveDesigner) writes it to SharedPreferences, and the
 * Application loads it at start, so it survives a restart of the app. The screens read one value
 * under several names (getDesigner, getCurrentUser, getUser, …); each name reads the same value.
 */
public class SessionManager {

    private static final String PREFS = "session";
    /** The app's own service, hair, until a screen chooses another. */
    private static final int DEFAULT_SERVICE_TYPE = 1;

    private static SessionManager instance;

    private static final Gson GSON = RetrofitServiceFactory.createGson();

    private boolean loggedIn;
    private Designer designer;
    private ArrayList<Store> stores = new ArrayList<>();
    private StoreSettingData storeSettings;
    private int serviceTypeId = DEFAULT_SERVICE_TYPE;
    private String domain = "";
    private String cvmsSessionId = "";
    private boolean cvmsActive;
    private int filterType;
    private boolean bookingAlertShown;
    private long lastMessageTime;
    private int noticeId;
    private boolean showNotice = true;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            load(MelmeVanApplication.getAppContext());
        }
        return instance;
    }

    /** Reads the saved session into a new instance, which getInstance() returns from then on. */
    public static synchronized SessionManager load(Context context) {
        SessionManager session = new SessionManager();
        SharedPreferences prefs = prefs(context);
        session.loggedIn = prefs.getBoolean("logged_in", false);
        session.designer = GSON.fromJson(prefs.getString("designer", null), Designer.class);
        ArrayList<Store> stores = GSON.fromJson(prefs.getString("stores", null),
                new TypeToken<ArrayList<Store>>() {}.getType());
        if (stores != null) {
            session.stores = stores;
        }
        session.storeSettings = GSON.fromJson(prefs.getString("store_settings", null),
                StoreSettingData.class);
        session.serviceTypeId = prefs.getInt("service_type_id", DEFAULT_SERVICE_TYPE);
        session.domain = prefs.getString("domain", "");
        session.cvmsSessionId = prefs.getString("cvms_session_id", "");
        session.cvmsActive = prefs.getBoolean("cvms_active", false);
        session.filterType = prefs.getInt("filter_type", 0);
        session.bookingAlertShown = prefs.getBoolean("booking_alert_shown", false);
        session.lastMessageTime = prefs.getLong("last_message_time", 0);
        session.noticeId = prefs.getInt("notice_id", 0);
        session.showNotice = prefs.getBoolean("show_notice", true);
        instance = session;
        return session;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Writes the whole session. A logged-in designer is also kept among the accounts saved on this
     * device, for switching accounts later.
     */
    public void save(Context context) {
        prefs(context).edit()
                .putBoolean("logged_in", loggedIn)
                .putString("designer", GSON.toJson(designer))
                .putString("stores", GSON.toJson(stores))
                .putString("store_settings", GSON.toJson(storeSettings))
                .putInt("service_type_id", serviceTypeId)
                .putString("domain", domain)
                .putString("cvms_session_id", cvmsSessionId)
                .putBoolean("cvms_active", cvmsActive)
                .putInt("filter_type", filterType)
                .putBoolean("booking_alert_shown", bookingAlertShown)
                .putLong("last_message_time", lastMessageTime)
                .putInt("notice_id", noticeId)
                .putBoolean("show_notice", showNotice)
                .commit();
        if (loggedIn && designer != null) {
            LocalDesignerStore.load().addDesigner(designer);
        }
    }

    public void saveSession(Context context) {
        save(context);
    }

    public void persist(Context context) {
        save(context);
    }

    public void saveDesigner(Context context) {
        save(context);
    }

    /**
     * Logs out: forgets the designer, stores, settings, app server and CVMS session, and saves.
     * The device's notice choice and the chosen service type stay.
     */
    public void clear(Context context) {
        loggedIn = false;
        designer = null;
        stores = new ArrayList<>();
        storeSettings = null;
        domain = "";
        cvmsSessionId = "";
        cvmsActive = false;
        filterType = 0;
        bookingAlertShown = false;
        lastMessageTime = 0;
        save(context);
    }

    public void clearSession(Context context) {
        clear(context);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** Nothing records a calendar as ready, so the start-up asks the server each time. */
    public boolean isCalendarReady() {
        return false;
    }

    public Designer getDesigner() {
        return designer;
    }

    public Designer getCurrentUser() {
        return designer;
    }

    public Designer getUser() {
        return designer;
    }

    public Designer getLoginUser() {
        return designer;
    }

    public Designer getLoginDesigner() {
        return designer;
    }

    public Designer current() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    public void setUser(Designer designer) {
        setDesigner(designer);
    }

    public void setLoginData(Designer designer) {
        setDesigner(designer);
    }

    public void setUserData(Designer designer) {
        setDesigner(designer);
    }

    public void saveUser(Designer designer) {
        setDesigner(designer);
    }

    public ArrayList<Store> getStores() {
        return stores;
    }

    public void setStores(ArrayList<Store> stores) {
        this.stores = stores;
    }

    public StoreSettingData getStoreSettings() {
        return storeSettings;
    }

    public StoreSettingData getStoreSetting() {
        return storeSettings;
    }

    public StoreSettingData getSettings() {
        return storeSettings;
    }

    public void setStoreSettings(StoreSettingData storeSettings) {
        this.storeSettings = storeSettings;
    }

    public int getServiceTypeId() {
        return serviceTypeId;
    }

    public int getServiceType() {
        return serviceTypeId;
    }

    /** Passed where the API asks for the service type id. */
    public int getToken() {
        return serviceTypeId;
    }

    /** Passed where the API asks for the service type id. */
    public int getAccessToken() {
        return serviceTypeId;
    }

    public void setServiceTypeId(int serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    /** The app server the login answered with; empty for the default host. */
    public String getDomain() {
        return domain;
    }

    public void setAppServer(String appServer) {
        this.domain = appServer == null ? "" : appServer;
    }

    /** The CVMS session id, sent as the web pages' session header. */
    public String getSessionId() {
        return cvmsSessionId;
    }

    public String getSession() {
        return cvmsSessionId;
    }

    public String getSessionToken() {
        return cvmsSessionId;
    }

    public void setCvmsSessionId(String sessionId) {
        this.cvmsSessionId = sessionId;
    }

    public void setCvmsActive(boolean cvmsActive) {
        this.cvmsActive = cvmsActive;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public boolean isBookingAlertShown() {
        return bookingAlertShown;
    }

    public void setBookingAlertShown(boolean bookingAlertShown) {
        this.bookingAlertShown = bookingAlertShown;
    }

    /** Seconds since the epoch of the last look at the messages; 0 when never. */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    /** The notice (kanban) id the user chose not to see again. */
    public int getLastKanbanId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public boolean shouldShowKanbanAgain() {
        return showNotice;
    }

    public void setShowNotice(boolean showNotice) {
        this.showNotice = showNotice;
    }
}

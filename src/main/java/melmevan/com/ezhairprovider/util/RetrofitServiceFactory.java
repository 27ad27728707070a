package melmevan.com.ezhairprovider.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Builds the REST service of {@link NetWorkDataProvider}: Retrofit over OkHttp, answers read
 * with the app's Gson. The host is {@link NetWorkDataProvider#baseUrl} at the time of the call,
 * unless the backend setting names another one.
 */
public final class RetrofitServiceFactory {

    /** JVM system property that points the app at another backend; when set it wins. */
    public static final String BACKEND_PROPERTY = "backend.url";

    /** The server's date form, as the screens parse it too ("1990-05-01T00:00:00+0800"). */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    private RetrofitServiceFactory() {
    }

    public static NetWorkDataProvider.MelmeVanProviderService createProviderService() {
        String backend = backendUrl();
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        return new RestAdapter.Builder()
                .setEndpoint(backend != null ? backend : NetWorkDataProvider.baseUrl)
                .setClient(new OkClient(client))
                .setConverter(new GsonConverter(createGson()))
                .build()
                .create(NetWorkDataProvider.MelmeVanProviderService.class);
    }

    public static Gson createGson() {
        return new GsonBuilder().setDateFormat(DATE_FORMAT).create();
    }

    /** The backend setting, or null when the app talks to its own host. */
    public static String backendUrl() {
        String url = System.getProperty(BACKEND_PROPERTY);
        return url == null || url.isEmpty() ? null : url;
    }
}

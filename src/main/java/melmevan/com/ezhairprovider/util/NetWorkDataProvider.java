/*
 * Keeps one shared holder for a Retrofit service proxy and a few in-memory caches, and declares
 * that service as an interface that maps backend endpoints to Java methods. Callers get the shared
 * object from getInstance and then call methods on its api field. Results can be stored in the
 * day-keyed booking and time-slot maps or in the single designer-service and friends slots, where
 * they stay until the matching clear method runs. changeDomain and resetDomain rewrite the static
 * baseUrl and then replace api with a newly built proxy, but they leave every cache alone.
 * Interface methods that return a model block until the response arrives, Observable methods send
 * only on subscription, and the one Callback method returns at once.
 */
package melmevan.com.ezhairprovider.util;

import logging.AppLogger;

import com.squareup.okhttp.RequestBody;

import melmevan.com.ezhairprovider.model.Coupon;
import melmevan.com.ezhairprovider.model.OpeningTemplates;
import melmevan.com.ezhairprovider.model.Weekend;
import melmevan.com.ezhairprovider.model.nail.ServiceArea;
import melmevan.com.ezhairprovider.request.AddFriendRequest;
import melmevan.com.ezhairprovider.request.AddServiceItemRequest;
import melmevan.com.ezhairprovider.request.AfterServiceCommentRequest;
import melmevan.com.ezhairprovider.request.CVMSLoginRequest;
import melmevan.com.ezhairprovider.request.ChangeBookingStatusRequest;
import melmevan.com.ezhairprovider.request.ChangeCouponStateRequest;
import melmevan.com.ezhairprovider.request.ChangeDesignerRequest;
import melmevan.com.ezhairprovider.request.ChangePasswordRequest;
import melmevan.com.ezhairprovider.request.GetNewPasswordRequest;
import melmevan.com.ezhairprovider.request.LoginRequest;
import melmevan.com.ezhairprovider.request.PostCollectionCommentRequest;
import melmevan.com.ezhairprovider.request.PostCollectionPositionRequest;
import melmevan.com.ezhairprovider.request.PostCollectionRequest;
import melmevan.com.ezhairprovider.request.PostCouponRequest;
import melmevan.com.ezhairprovider.request.PostCreateCalendarRequest;
import melmevan.com.ezhairprovider.request.PostDesignerBookingRequest;
import melmevan.com.ezhairprovider.request.PostFriendRequest;
import melmevan.com.ezhairprovider.request.PostGoodsInfoRequest;
import melmevan.com.ezhairprovider.request.PostLikeCollectionRequest;
import melmevan.com.ezhairprovider.request.PostQrcodeUseRequest;
import melmevan.com.ezhairprovider.request.PostStoreRequest;
import melmevan.com.ezhairprovider.request.PostStoreServiceItemTemplateRequest;
import melmevan.com.ezhairprovider.request.PostUpdateCalendarRequest;
import melmevan.com.ezhairprovider.request.PostUserCommentRequest;
import melmevan.com.ezhairprovider.request.PriceRequest;
import melmevan.com.ezhairprovider.request.PunchRequest;
import melmevan.com.ezhairprovider.request.PushDoneMessagesRequest;
import melmevan.com.ezhairprovider.request.PushMessageFeedBackRequest;
import melmevan.com.ezhairprovider.request.PushMessageToFriendRequest;
import melmevan.com.ezhairprovider.request.PushRequest;
import melmevan.com.ezhairprovider.request.PutCollectionCommentRequest;
import melmevan.com.ezhairprovider.request.PutDesignerCalendarRequest;
import melmevan.com.ezhairprovider.request.PutDesignerCollectionRequest;
import melmevan.com.ezhairprovider.request.PutDesignerServiceRequest;
import melmevan.com.ezhairprovider.request.PutFriendRequest;
import melmevan.com.ezhairprovider.request.PutMultipleCalendarRequest;
import melmevan.com.ezhairprovider.request.PutServiceItemPriceRequest;
import melmevan.com.ezhairprovider.request.PutStoreCustomerRequest;
import melmevan.com.ezhairprovider.request.PutStoreInfoRequest;
import melmevan.com.ezhairprovider.request.PutStoreServiceItemRequest;
import melmevan.com.ezhairprovider.request.PutUserCommentRequest;
import melmevan.com.ezhairprovider.request.RatingRequest;
import melmevan.com.ezhairprovider.request.RegisterAccountRequest;
import melmevan.com.ezhairprovider.request.RegisterProfileRequest;
import melmevan.com.ezhairprovider.request.SaveSignatureRequest;
import melmevan.com.ezhairprovider.request.SendChatMessageRequest;
import melmevan.com.ezhairprovider.request.SetPaymentDataRequest;
import melmevan.com.ezhairprovider.request.StoreCustomerRequest;
import melmevan.com.ezhairprovider.request.TotalFeeRequest;
import melmevan.com.ezhairprovider.request.UdnBookingRequest;
import melmevan.com.ezhairprovider.request.UpdateBookingTimeSlotRequest;
import melmevan.com.ezhairprovider.request.UpdateReadMessageRequest;
import melmevan.com.ezhairprovider.request.UpdateUserBonusPointRequest;
import melmevan.com.ezhairprovider.request.VideoUploadEndpointRequest;
import melmevan.com.ezhairprovider.request.YouTubeParserRequest;
import melmevan.com.ezhairprovider.request.nail.RegisterNailProfileRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.BookingAddonServiceResponse;
import melmevan.com.ezhairprovider.response.BookingGoodsResponse;
import melmevan.com.ezhairprovider.response.CVMSLoginResponse;
import melmevan.com.ezhairprovider.response.CollectionTagsResponse;
import melmevan.com.ezhairprovider.response.GetAppInfoResponse;
import melmevan.com.ezhairprovider.response.GetBarcodeInfoResponse;
import melmevan.com.ezhairprovider.response.GetBookingResponse;
import melmevan.com.ezhairprovider.response.GetCalendarResponse;
import melmevan.com.ezhairprovider.response.GetCancelReasonResponse;
import melmevan.com.ezhairprovider.response.GetChatListResponse;
import melmevan.com.ezhairprovider.response.GetCollectionCategoriesResponse;
import melmevan.com.ezhairprovider.response.GetCollectionCommentResponse;
import melmevan.com.ezhairprovider.response.GetCouponResponse;
import melmevan.com.ezhairprovider.response.GetCustomerCount;
import melmevan.com.ezhairprovider.response.GetDesignerAllStoreResponse;
import melmevan.com.ezhairprovider.response.GetDesignerCollectionResponse;
import melmevan.com.ezhairprovider.response.GetDesignerListInStoreCalendarResponse;
import melmevan.com.ezhairprovider.response.GetDesignerMonthCalendarResponse;
import melmevan.com.ezhairprovider.response.GetDesignerResponse;
import melmevan.com.ezhairprovider.response.GetDesignerServiceResponse;
import melmevan.com.ezhairprovider.response.GetDesignerTimeSlotResponse;
import melmevan.com.ezhairprovider.response.GetFriendsResponse;
import melmevan.com.ezhairprovider.response.GetGlobalAreasResponse;
import melmevan.com.ezhairprovider.response.GetHasOrderDaysResponse;
import melmevan.com.ezhairprovider.response.GetImageFileResponse;
import melmevan.com.ezhairprovider.response.GetNationsResponse;
import melmevan.com.ezhairprovider.response.GetNewMessageCountResponse;
import melmevan.com.ezhairprovider.response.GetOneFriendResponse;
import melmevan.com.ezhairprovider.response.GetOpeningTemplateResponse;
import melmevan.com.ezhairprovider.response.GetPushMessageReadListResponse;
import melmevan.com.ezhairprovider.response.GetPushMessageResponse;
import melmevan.com.ezhairprovider.response.GetQrcodeInfoResponse;
import melmevan.com.ezhairprovider.response.GetSingleBookingResponse;
import melmevan.com.ezhairprovider.response.GetSingleCollectionResponse;
import melmevan.com.ezhairprovider.response.GetSingleFriendResponse;
import melmevan.com.ezhairprovider.response.GetStoreByIdResponse;
import melmevan.com.ezhairprovider.response.GetStoreCalendarResponse;
import melmevan.com.ezhairprovider.response.GetStoreCustomerTicketResponse;
import melmevan.com.ezhairprovider.response.GetStoreDesignerResponse;
import melmevan.com.ezhairprovider.response.GetStoreKeywordsResponse;
import melmevan.com.ezhairprovider.response.GetStoreMembershipResponse;
import melmevan.com.ezhairprovider.response.GetStoreResponse;
import melmevan.com.ezhairprovider.response.GetStoreSettingsResponse;
import melmevan.com.ezhairprovider.response.GetTimeSlotResponse;
import melmevan.com.ezhairprovider.response.GetUdnEventCheckResponse;
import melmevan.com.ezhairprovider.response.GetUnreadPushMessagesResponse;
import melmevan.com.ezhairprovider.response.GetUserCommentResponse;
import melmevan.com.ezhairprovider.response.GetUserImageFileResponse;
import melmevan.com.ezhairprovider.response.GetUserResponse;
import melmevan.com.ezhairprovider.response.GetUserStoredValueOrderRecordResponse;
import melmevan.com.ezhairprovider.response.GetWeekendResponse;
import melmevan.com.ezhairprovider.response.LoginResponse;
import melmevan.com.ezhairprovider.response.PostCollectionImageResponse;
import melmevan.com.ezhairprovider.response.PostCouponResponse;
import melmevan.com.ezhairprovider.response.PostDesignerBookingResponse;
import melmevan.com.ezhairprovider.response.PostGoodsInfoResponse;
import melmevan.com.ezhairprovider.response.PostOpeningTemplateResponse;
import melmevan.com.ezhairprovider.response.PostQrcodeUseResponse;
import melmevan.com.ezhairprovider.response.PostStoreCustomerResponse;
import melmevan.com.ezhairprovider.response.PostStoreResponse;
import melmevan.com.ezhairprovider.response.PostUdnEventBookingResponse;
import melmevan.com.ezhairprovider.response.PunchRecordResponse;
import melmevan.com.ezhairprovider.response.PunchResponse;
import melmevan.com.ezhairprovider.response.PushDoneMessagesResponse;
import melmevan.com.ezhairprovider.response.PutOpeningTemplateResponse;
import melmevan.com.ezhairprovider.response.RegisterAccountResponse;
import melmevan.com.ezhairprovider.response.ServiceItemTemplateResponse;
import melmevan.com.ezhairprovider.response.ServiceResponse;
import melmevan.com.ezhairprovider.response.StoreCustomerTicketPurchaseOrdersResponse;
import melmevan.com.ezhairprovider.response.VideoUploadEndpointResponse;
import melmevan.com.ezhairprovider.response.YouTubeParserResponse;
import melmevan.com.ezhairprovider.response.nail.GetDesignerServiceAreasResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

import rx.Observable;

import com.google.gson.JsonElement;

/**
 * One object pairs the current api proxy with the caches. Nothing here records which host or
 * designer a cached entry came from. Switching domains through changeDomain or resetDomain leaves
 * earlier entries readable until a clear method removes them, so a caller that switches host
 * should also clear the caches it relies on.
 */
public class NetWorkDataProvider {

    /**
     * Written only inside the class lock in getInstance. Because the field is volatile, a thread
     * that reads it as non-null also sees the writes the constructor made to api and the maps.
     * Double-checked locking depends on that guarantee; without volatile, another thread could see
     * a half-built object.
     */
    private static volatile NetWorkDataProvider instance;
    /**
     * Public and replaced by the constructor, changeDomain and resetDomain. Read it at each use
     * instead of keeping it in a local field. A stored reference keeps pointing at the proxy that
     * existed before the last domain change, so later calls through that reference ignore the
     * switch.
     */
    public MelmeVanProviderService api;

    /**
     * Booking responses keyed by whatever day string the caller passes to putBooking. The code
     * does not normalise keys, so the same day written in two formats makes two entries. A second
     * put with an equal key replaces the first response. The map is emptied only by clearBookings.
     */
    private HashMap<String,GetBookingResponse>bookingMap = new HashMap<>();
    /**
     * Time-slot responses keyed by day string. Keying and replacement follow the same rules as
     * bookingMap: an equal key overwrites, and differently formatted keys stay separate. The map
     * is emptied only by clearTimeSlots.
     */
    private HashMap<String,GetDesignerTimeSlotResponse>timeSlotMap = new HashMap<>();

    /**
     * Last value given to setDesignerService. It is null until set and becomes null again after
     * clearDesignerService, so anything reading it through getDesignerService2 has to handle null.
     */
    private GetDesignerServiceResponse designerService;
    /**
     * Last value given to setFriends. It is null at start and after clearFriends, and getFriends2
     * returns it unchanged, including when it is null.
     */
    private GetFriendsResponse friends;

    /**
     * get single instance of the NetWorkDataProvider
     *
     * @return NetWorkDataProvider instance
     */
    public static NetWorkDataProvider getInstance() {
        // The first check runs without the lock. After the instance exists, each call returns here
        // without synchronising, which keeps the common path cheap.
        if (instance == null) {
            // Locks on the class object, so only one thread at a time can run the creation block
            // below.
            synchronized (NetWorkDataProvider.class) {
                // Second check under the lock. Two threads can both pass the first check. The
                // thread that enters first creates the instance, and the second finds it already
                // set, skips creation and returns the same object.
                if (instance == null) {
                    // The constructor builds the api proxy here, so the first call to getInstance
                    // pays that setup cost on the calling thread.
                    instance = new NetWorkDataProvider();
                }
            }
        }
        // Every caller of getInstance gets this same object. Objects made with the public
        // constructor are separate: they have their own maps, slots and api, and nothing links
        // them to this one.
        return instance;
    }

    /**
     * Public, so more providers can be built besides the shared one. Each new object starts with
     * empty maps, null slots and its own proxy from the factory.
     */
    public NetWorkDataProvider(){

        // api is ready once the constructor returns, so no extra setup call is needed before the
        // first request.
        api = RetrofitServiceFactory.createProviderService();
    }

    /**
     * Stores a booking response under a day key and overwrites any earlier response for an equal
     * key. Passing null as booking stores a null value; it does not remove the entry. HashMap also
     * accepts a null day as a key.
     */
    public void putBooking(String day, GetBookingResponse booking){
        bookingMap.put(day,booking);
    }
    /**
     * Stores a time-slot response under a day key. An equal key replaces the earlier response, and
     * a null response is kept as a null value rather than removing the entry.
     */
    public void putTimeSlot(String day,GetDesignerTimeSlotResponse response){
        timeSlotMap.put(day,response);
    }
    /**
     * Static and public, so every instance shares one value and any class can change it. It starts
     * at the built-in default host, and changeDomain and resetDomain rewrite it before they
     * rebuild api.
     */
    public static String baseUrl = "https://app.ezpretty.com.tw";

    /**
     * Picks the host in this order: a non-null RetrofitServiceFactory.backendUrl() wins, and url
     * is used only when that returns null. For example, if backendUrl() returns null and url names
     * a test host, baseUrl becomes that test host. If backendUrl() returns a host, that host is
     * stored and the argument has no effect.
     */
    public void changeDomain(String url){
        // Logs the url that was asked for, not the value finally stored. When backendUrl() is
        // non-null, the log line and baseUrl can differ.
        AppLogger.log("changeDomain : " + url);
        baseUrl = RetrofitServiceFactory.backendUrl() != null ? RetrofitServiceFactory.backendUrl() : url;
        // The proxy is rebuilt only after baseUrl has been assigned. The booking and time-slot
        // maps and the two slots are not touched, so data fetched from the earlier host stays in
        // them until cleared.
        api = RetrofitServiceFactory.createProviderService();
    }

    /**
     * Empties every day entry in the booking cache. It leaves the time-slot cache and the two
     * single-value slots unchanged.
     */
    public void clearBookings(){
        bookingMap.clear();
    }

    /**
     * Sets the slot to null, so getDesignerService2 returns null until setDesignerService runs
     * again.
     */
    public void clearDesignerService(){
        designerService = null;
    }

    /**
     * Empties the time-slot cache only. Bookings and the single-value slots stay as they are.
     */
    public void clearTimeSlots(){
        timeSlotMap.clear();
    }

    /**
     * Sets the friends slot to null, so getFriends2 returns null until setFriends runs again.
     */
    public void clearFriends(){
        friends = null;
    }

    /**
     * Returns the cached value without any request. A live fetch goes through
     * api.getDesignerService or its Observable twins instead. The result is null if nothing was
     * set or after clearDesignerService.
     */
    public GetDesignerServiceResponse getDesignerService2() {
        return designerService;
    }

    /**
     * Returns the cached friends response without any request, or null if it was never set or has
     * been cleared.
     */
    public GetFriendsResponse getFriends2(){
        return friends;
    }

    /**
     * Works like changeDomain, but the built-in default is the fallback instead of a caller's url.
     * A non-null backendUrl() still wins, so this restores the default only when backendUrl()
     * returns null.
     */
    public void resetDomain(){
        AppLogger.log("resetDomain");
        baseUrl = RetrofitServiceFactory.backendUrl() != null ? RetrofitServiceFactory.backendUrl() : "https://app.ezpretty.com.tw";
        // Rebuilt after baseUrl is reassigned, as in changeDomain. The caches are left alone here
        // too.
        api = RetrofitServiceFactory.createProviderService();
    }

    /**
     * Replaces the cached designer-service value. Passing null has the same effect as
     * clearDesignerService.
     */
    public void setDesignerService(GetDesignerServiceResponse designerService) {
        this.designerService = designerService;
    }

    /**
     * Replaces the cached friends value. Passing null has the same effect as clearFriends.
     */
    public void setFriends(GetFriendsResponse friends) {
        this.friends = friends;
    }

    public interface MelmeVanProviderService {

        // get app initial data
        @GET("/designers/APPInit.json?OS=Android")
        @Headers("Accept: application/json")
        GetAppInfoResponse getAppInfo(
                @Query("designer_id") int designerId
        );

        /**
         * Same path and fixed OS parameter as the designer_id overload. Instead of one named
         * argument, each entry of the caller's map is sent as an extra query parameter, so the
         * caller decides the filter set.
         */
        @GET("/designers/APPInit.json?OS=Android")
        @Headers("Accept: application/json")
        GetAppInfoResponse getAppInfo(
                @QueryMap Map<String,String> map
        );

        //get designer available booking
        @GET("/designer_bookings.json?period=1")
        @Headers("Accept: application/json")
        GetBookingResponse getBookingDetail(
                @Query("DesignerBookings:designer_id") int designerId,
                @Query("limit") int limit,
                @Query("login_designer_id") int login_designer_id
        );

        /**
         * The page size of 20 is fixed in the path, unlike getBookingDetail, which takes limit as
         * an argument. The status argument filters by one booking status code, and the call blocks
         * until the response arrives.
         */
        @GET("/designer_bookings.json?limit=20&period=1")
        @Headers("Accept: application/json")
        GetBookingResponse getBookingDetailByStatus(
                @Query("DesignerBookings:designer_id") int designerId,
                @Query("DesignerBookings:status") int status,
                @Query("login_designer_id") int login_designer_id
        );

        /**
         * Bookings for one designer on one working date. login_designer_id is a separate argument
         * from the designer being queried, so the two values do not have to match. The call is
         * synchronous and has full detail, unlike the simple=1 variants below.
         */
        @GET("/designer_bookings.json?period=1")
        @Headers("Accept: application/json")
        GetBookingResponse getBooking(
                @Query("DesignerBookings:workingdate") String date,
                @Query("DesignerBookings:designer_id") int designer_id,
                @Query("login_designer_id") int login_designer_id
        );

        /**
         * Sends distinct=1 with a workingdate_range instead of a single date, and filters by
         * designer and store. It returns an Observable, so nothing goes out until subscription,
         * and it sets no Accept header, unlike its neighbours.
         */
        @GET("/designer_bookings.json?distinct=1&period=1")
        Observable<GetHasOrderDaysResponse> getHasOrderDay(
                @Query("DesignerBookings:workingdate_range") String date,
                @Query("DesignerBookings:designer_id") int designerId,
                @Query("store_id") int storeId
        );

        /**
         * Every filter comes from the caller's map; none is fixed in the path. The call is
         * synchronous and returns the month calendar model.
         */
        @GET("/designer_bookings/month.json")
        @Headers("Accept: application/json")
        GetDesignerMonthCalendarResponse getDesignerMonthCalendar(@QueryMap Map<String,String> options);


        /**
         * Same arguments as getBooking, plus the fixed simple=1 parameter. It runs synchronously.
         */
        @GET("/designer_bookings.json?period=1&simple=1")
        @Headers("Accept: application/json")
        GetBookingResponse getBookingSimple(
                @Query("DesignerBookings:workingdate") String date,
                @Query("DesignerBookings:designer_id") int designer_id,
                @Query("login_designer_id") int login_designer_id
        );

        /**
         * Same request as getBookingSimple, returned as an Observable. It can be composed or
         * scheduled off the calling thread instead of blocking it.
         */
        @GET("/designer_bookings.json?period=1&simple=1")
        @Headers("Accept: application/json")
        Observable<GetBookingResponse> getBookingAsync(
                @Query("DesignerBookings:workingdate") String date,
                @Query("DesignerBookings:designer_id") int designer_id,
                @Query("login_designer_id") int login_designer_id
        );

        /**
         * Filters by store instead of designer, and the status list 1,2,3 is fixed in the path.
         * The date and login_designer_id are the only values the caller supplies besides the
         * store.
         */
        @GET("/designer_bookings.json?DesignerBookings:status=1,2,3")
        @Headers("Accept: application/json")
        Observable<GetBookingResponse> getStoreBooking(
                @Query("DesignerBookings:store_id") int store_id,
                @Query("DesignerBookings:workingdate") String date,
                @Query("login_designer_id") int login_designer_id
        );

        /**
         * Differs from getStoreBooking only in its fixed status list, which here leaves out 3.
         */
        @GET("/designer_bookings.json?DesignerBookings:status=1,2")
        @Headers("Accept: application/json")
        Observable<GetBookingResponse> getStoreBookingState(
                @Query("DesignerBookings:store_id") int store_id,
                @Query("DesignerBookings:workingdate") String date,
                @Query("login_designer_id") int login_designer_id
        );

        /**
         * Sorted by service_id in ascending order through fixed parameters. It filters with the
         * bare designer_id key, while getDesignerServices below uses the prefixed
         * DesignerServices:designer_id key. The two can therefore be answered differently.
         */
        @GET("/designer_services.json?sort=service_id&direction=asc")
        @Headers("Accept: application/json")
        GetDesignerServiceResponse getDesignerService(
              @Query("designer_id") int designer_id
        );

        /**
         * Synchronous call that filters with the prefixed DesignerServices:designer_id key and has
         * no fixed sort parameters.
         */
        @GET("/designer_services.json")
        @Headers("Accept: application/json")
        GetDesignerServiceResponse getDesignerServices(
                @Query("DesignerServices:designer_id") int designer_id
        );

        /**
         * Observable twin of getDesignerServices, with the same query; it sends only when
         * subscribed.
         */
        @GET("/designer_services.json")
        @Headers("Accept: application/json")
        Observable<GetDesignerServiceResponse> getDesignerServicesObservable(
                @Query("DesignerServices:designer_id") int designer_id
        );

        // get designer profile
        @GET("/designers/{designer_id}.json")
        @Headers("Accept: application/json")
        GetDesignerResponse getProfile(
                @Path("designer_id") int designerId,
                @Query("Designers:service_type_id") int service_type_id
        );

        /**
         * Filters weekends by the prefixed designer key and the bare store_id key. The call is
         * synchronous.
         */
        @GET("/designer_weekends.json")
        @Headers("Accept: application/json")
        GetWeekendResponse getWeekend(
                @Query("DesignerWeekends:designer_id") int designer_id,
                @Query("store_id") int store_id
        );

        //get designer available time slot
        @GET("/designer_calendars/calendar.json?handle_can_booking_hour=1")
        @Headers("Accept: application/json")
        GetDesignerTimeSlotResponse getDesignerTimeSlot(
                @Query("designer_id") int designerId,
                @Query("workingdate") String date
        );

        /**
         * Observable twin of getDesignerTimeSlot: same path, same fixed handle_can_booking_hour
         * parameter and same two arguments.
         */
        @GET("/designer_calendars/calendar.json?handle_can_booking_hour=1")
        @Headers("Accept: application/json")
        Observable<GetDesignerTimeSlotResponse> getDesignerTimeSlotAsync(
                @Query("designer_id") int designerId,
                @Query("workingdate") String date
        );

        /**
         * Synchronous twin of the two-argument getCalendar. The range comes first and the designer
         * id second, the reverse of getDesignerTimeSlot's order.
         */
        @GET("/designer_calendars/calendar.json?handle_can_booking_hour=1")
        @Headers("Accept: application/json")
        GetCalendarResponse getCalendarSync(
                @Query("workingdate_range") String workingdate_range,
                @Query("designer_id") int designerId
        );

        /**
         * Observable version without a store filter. Retrofit chooses between this and the next
         * overload by the Java argument count.
         */
        @GET("/designer_calendars/calendar.json?handle_can_booking_hour=1")
        @Headers("Accept: application/json")
        Observable<GetCalendarResponse> getCalendar(
                @Query("workingdate_range") String workingdate_range,
                @Query("designer_id") int designerId
        );

        /**
         * Overload that also sends store_id. Apart from that it matches the two-argument version
         * exactly.
         */
        @GET("/designer_calendars/calendar.json?handle_can_booking_hour=1")
        @Headers("Accept: application/json")
        Observable<GetCalendarResponse> getCalendar(
                @Query("workingdate_range") String workingdate_range,
                @Query("designer_id") int designerId,
                @Query("store_id") int storeId
        );

        /**
         * Queries the designer_calendars list, not the calendar view, sorted by
         * booking_timeslot_id in ascending order. It still maps to the same response type as
         * getDesignerTimeSlot. limit and store_id come from the caller.
         */
        @GET("/designer_calendars.json?sort=booking_timeslot_id&direction=asc")
        @Headers("Accept: application/json")
        Observable<GetDesignerTimeSlotResponse> getTimeSlotAsync(
                @Query("DesignerCalendars:designer_id") int designerId,
                @Query("DesignerCalendars:workingdate") String date,
                @Query("limit") int limit,
                @Query("store_id") int storeId
        );

        /**
         * Takes no arguments. It sends limit=500 as a fixed parameter and blocks until the
         * response arrives.
         */
        @GET("/booking_timeslots.json?limit=500")
        @Headers("Accept: application/json")
        GetTimeSlotResponse getTimeSlots();

        // get store
        @GET("/stores.json?limit=2000&sort=name&direction=asc")
        @Headers("Accept: application/json")
        GetStoreResponse getStore(
                @Query("Stores:addr_city") String city,
                @Query("Stores:addr_area") String area,
                @Query("service_type_id") int serviceType
        );

        // create a store
        @POST("/stores.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        PostStoreResponse postStore(
                @Body PostStoreRequest postStoreRequest
        );

        // get single store
        @GET("/stores/{store_id}.json")
        @Headers("Accept: application/json")
        GetStoreByIdResponse getStoreById(
                @Path("store_id") int store_id
        );

        /**
         * Observable twin of getStoreById. The store id fills the path segment and no query is
         * added.
         */
        @GET("/stores/{store_id}.json")
        @Headers("Accept: application/json")
        Observable<GetStoreByIdResponse> getStoreByIdObservable(
                @Path("store_id") int store_id
        );

        /**
         * Declares a JSON Content-Type even though this GET carries no body. The store id is sent
         * as the bare store_id query.
         */
        @GET("/designers.json")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<GetStoreDesignerResponse> getStoreDesigners(
                @Query("store_id") int store_id
        );

        /**
         * The section=1 parameter is fixed in the path, and the store id is the only argument.
         */
        @GET("/store_keywords.json?section=1")
        @Headers("Accept: application/json")
        Observable<GetStoreKeywordsResponse> getStoreKeywords(
                @Query("store_id") int store_id
        );

        // get all service item
        @GET("/services.json")
        @Headers("Accept: application/json")
        ServiceResponse getService(
                @Query("service_type_id") int service_type_id,
                @Query("store_id") int store_id
        );

        /**
         * Observable twin of getService, with the same two query arguments and the same path.
         */
        @GET("/services.json")
        @Headers("Accept: application/json")
        Observable<ServiceResponse> getServiceByObservable(
                @Query("service_type_id") int service_type_id,
                @Query("store_id") int store_id
        );

        // add designer's service item
        @POST("/designer_booking_services.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse> postServiceItem(
                @Body AddServiceItemRequest addServiceItemRequest
        );

        // get a booking with all the serviceItems
        @GET("/designer_bookings/{designer_booking_id}.json")
        @Headers("Accept: application/json")
        Observable<GetSingleBookingResponse>getSingleBookingDetail(
                @Path("designer_booking_id") int bookingId,
                @Query("login_designer_id") int designerId
        );

        // get a booking with all the serviceItems
        @GET("/designer_bookings/{designer_booking_id}.json")
        @Headers("Accept: application/json")
        GetSingleBookingResponse getSingleBookingDetailSync(
                @Path("designer_booking_id") String booking_id,
                @Query("login_designer_id") int designerId
        );

        // delete a serviceItem
        @DELETE("/designer_booking_services/{designer_booking_service_id}.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse>deleteServiceItem(
                @Path("designer_booking_service_id") int itemID
        );

        // change the price of a serviceItem
        @PUT("/designer_booking_services/{designer_booking_service_id}.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse> putServiceItemPrice(
                @Path("designer_booking_service_id") int itemID,
                @Body PutServiceItemPriceRequest putServiceItemPriceRequest
        );

        // change bookings's state
        @PUT("/designer_bookings/{designer_booking_id}.json")
        @Headers("Accept: application/json")
        BaseResponse changeBookingStatus(
                @Path("designer_booking_id") int bookingID,
                @Body ChangeBookingStatusRequest request
        );

        /**
         * Observable twin of changeBookingStatus: same path, same body type and same bookingID
         * argument. Failures arrive through onError instead of being thrown.
         */
        @PUT("/designer_bookings/{designer_booking_id}.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse> changeBookingStatusAsync(
                @Path("designer_booking_id") int bookingID,
                @Body ChangeBookingStatusRequest request
        );

        // set a total fee of this booking
        @PUT("/designer_bookings/{designer_booking_id}.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse>setTotalFee(
                @Path("designer_booking_id") int bookingID,
                @Body TotalFeeRequest totalFeeRequest
        );

        //set a total fee of this booking
        @PUT("/designer_bookings/{designer_booking_id}.json")
        @Headers("Accept: application/json")
        BaseResponse price(
                @Path("designer_booking_id") int bookingID,
                @Body PriceRequest priceRequest
        );

        // save payment data
        @PUT("/designer_bookings/{designer_booking_id}.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse>setPaymentData(
                @Path("designer_booking_id") int bookingID,
                @Body SetPaymentDataRequest setPaymentDataRequest
        );

        // save signature data
        @POST("/designer_bookings/saveSignature.json")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<BaseResponse>saveSignature(
                @Body SaveSignatureRequest setPaymentDataRequest
        );

        /**
         * Posts a request body to a named action under designer_bookings instead of a booking id
         * path. It declares both the JSON Accept and Content-Type headers.
         */
        @POST("/designer_bookings/pushDoneMessages.json")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<PushDoneMessagesResponse> pushDoneMessages(
                @Body PushDoneMessagesRequest pushDoneMessagesRequest
        );

        // save after-service comment
        @PUT("/designer_bookings/{designer_booking_id}.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse>setAfterServiceComment(
                @Path("designer_booking_id") int bookingID,
                @Body AfterServiceCommentRequest setAfterServiceCommentRequest
        );

        // change designer of a booking
        @PUT("/designer_bookings/{designer_booking_id}.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse>changeDesigner(
                @Path("designer_booking_id") int bookingID,
                @Body ChangeDesignerRequest changeDesignerRequest
        );

        // change time-slot of a booking
        @PUT("/designer_bookings/{designer_booking_id}.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse>updateBookingTimeSlot(
                @Path("designer_booking_id") int bookingID,
                @Body UpdateBookingTimeSlotRequest updateBookingTimeSlotRequest        );

        //change designer's password
        @PUT("/designers/{designer_id}.json")
        @Headers("Accept: application/json")
        BaseResponse changePassword(
                @Path("designer_id") int designerID,
                @Body ChangePasswordRequest passwordRequest
        );

        //put up a single designer time slot call
        @PUT("/designer_calendars/{designer_calendar_id}.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        BaseResponse putDesignerCalendar(
                @Path("designer_calendar_id") int calendarID,
                @Body PutDesignerCalendarRequest request
        );

        //put up a single designer time slot call
        @PUT("/designer_calendars/{designer_calendar_id}.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        Observable<BaseResponse> putDesignerCalendarRx(
                @Path("designer_calendar_id") int calendarID,
                @Body PutDesignerCalendarRequest request
        );

        //put up multiple designer calendar entries
        @PUT("/designer_calendars/multiple.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        BaseResponse putMultipleDesignerCalendar(
                @Body List<PutMultipleCalendarRequest> request
        );

        //put up the designer's weekends
        @PUT("/designer_weekends/multiple.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        BaseResponse PutWeekends(
                @Body List<Weekend> request
        );

        //delete the designer's weekends in a store
        @DELETE("/designer_weekends/multiple.json")
        @Headers("Accept: application/json")
        BaseResponse deleteWeekend(
                @Query("designer_id") int designerID,
                @Query("store_id") int storeId
        );

        //create a new user service calendar items call
        @POST("/designers/createCalender.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        BaseResponse postCreateCalendar(
                @Body PostCreateCalendarRequest createCalendarRequest
        );

        /**
         * Posts to its own update action, separate from postCreateCalendar's create action, and
         * runs synchronously.
         */
        @POST("/designers/updateCalendar.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        BaseResponse updateCalendar(
                @Body PostUpdateCalendarRequest createCalendarRequest
        );

        /**
         * Synchronous GET keyed by designer id in the path. It returns only the base response
         * model.
         */
        @GET("/designer_calendars/checkCalendar/{designer_id}.json")
        @Headers("Accept: application/json")
        BaseResponse checkCalendar(
                @Path("designer_id") int designer_id
        );

        //delete all services of a designer
        @DELETE("/designer_services/multiple.json")
        @Headers("Accept: application/json")
        BaseResponse deleteService(
                @Query("designer_id") int designerId
        );

        //put up a user services' new situation
        @POST("/designer_services/multiple.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        BaseResponse putDesignerService(
                @Body List<PutDesignerServiceRequest> putDesignerServiceRequestList
        );

        /**
         * Puts the user id in the path and sends the viewing designer id as a query. It returns an
         * Observable.
         */
        @GET("/users/{id}.json")
        @Headers("Accept: application/json")
        Observable<GetUserResponse> getUser(
                @Path("id") int userID,
                @Query("designer_id") int designerId
        );

        /**
         * Filters image files by numeric type and foreign id, with a caller-supplied limit. The
         * call is synchronous.
         */
        @GET("/designer_image_files.json")
        @Headers("Accept: application/json")
        GetImageFileResponse getImageFile(
                @Query("DesignerImageFiles:type") int type,
                @Query("DesignerImageFiles:foreign_id") int id,
                @Query("limit") int limit
        );

        /**
         * Looks a friend up by designer id and mobile string. The mobile value is sent exactly as
         * the caller passes it; no formatting is applied here.
         */
        @GET("/designer_friends.json")
        @Headers("Accept: application/json")
        Observable<GetOneFriendResponse> getOneFriend(
                @Query("DesignerFriends:designer_id") int designerID,
                @Query("DesignerFriends:mobile") String mobile
        );

        /**
         * Fetches one friend record by its id in the path, as an Observable.
         */
        @GET("/designer_friends/{designer_friend_id}.json")
        @Headers("Accept: application/json")
        Observable<GetSingleFriendResponse> getFriendById(
                @Path("designer_friend_id") int designerFriendID
        );

        /**
         * Uses the bare type and foreign_id keys, unlike getImageFile's prefixed keys. The call is
         * synchronous.
         */
        @GET("/user_image_files.json")
        @Headers("Accept: application/json")
        GetUserImageFileResponse getUserImageFile(
                @Query("type") int type,
                @Query("foreign_id") int id
        );

        /**
         * Friend list with limit=2000 fixed in the path. Every other filter comes from the
         * caller's map.
         */
        @GET("/designer_friends.json?limit=2000")
        @Headers("Accept: application/json")
        Observable<GetFriendsResponse> getFriends(
            @QueryMap Map<String,String> options
        );

        /**
         * Same path as getFriends but with simple=2 fixed and no limit in the path. The filters
         * again come from the caller's map.
         */
        @GET("/designer_friends.json?simple=2")
        @Headers("Accept: application/json")
        Observable<GetFriendsResponse> searchFriendAdvance(
            @QueryMap Map<String,String> options
        );

        /**
         * Fixed simple=2 plus a designer id and a priority value passed as int query arguments,
         * returned as an Observable.
         */
        @GET("/designer_friends.json?simple=2")
        @Headers("Accept: application/json")
        Observable<GetFriendsResponse> getFriendsByPriority(
                @Query("DesignerFriends:designer_id") int designerID,
                @Query("&DesignerFriends:priority") int priority
        );

        /**
         * Queries store_customers by id but maps the result to GetOneFriendResponse, the same type
         * getOneFriend returns.
         */
        @GET("/store_customers.json")
        @Headers("Accept: application/json")
        Observable<GetOneFriendResponse> getStoreCustomer(
                @Query("StoreCustomers:id") int customerId
        );

        /**
         * Feedback list for one push message, newest modified first. The message id is passed as a
         * String.
         */
        @GET("/designer_push_message_feedback.json?sort=modified&direction=desc")
        @Headers("Accept: application/json")
        Observable<GetPushMessageReadListResponse> getMessageReadList(
                @Query("designer_push_message_id") String messageId
        );

        /**
         * Board entries for one designer, sorted by modified in descending order through fixed
         * parameters.
         */
        @GET("/designer_boards.json?sort=modified&direction=desc")
        @Headers("Accept: application/json")
        Observable<GetUserCommentResponse> getUserComments(
                @Query("DesignerBoards:designer_id") int designerID
        );

        // post user comment
        @POST("/designer_boards.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        Observable<BaseResponse> newUserComment(
                @Body PostUserCommentRequest request
        );

        // description modify user comment
        @PUT("/designer_boards/{designer_board_id}.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        Observable<BaseResponse> modifyUserComment(
                @Path("designer_board_id") int boardID,
                @Body PutUserCommentRequest request
        );

        // description delete user comment
        @DELETE("/designer_boards/{designer_boards_id}.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse> deleteUserComment(
                @Path("designer_boards_id") int board_id
        );

        /**
         * The argument named location_id is sent as store_id. type=4 is fixed in the path, and the
         * booking id is added as a query.
         */
        @GET("/user_push_message_templates.json?type=4")
        @Headers("Accept: application/json")
        Observable<GetCancelReasonResponse> getCancelBookingReason(
                @Query("store_id") int location_id,
                @Query("designer_booking_id") int booking_id
        );

        /**
         * Synchronous twin of getCancelBookingReason, with the same fixed type and the same two
         * query arguments.
         */
        @GET("/user_push_message_templates.json?type=4")
        @Headers("Accept: application/json")
        GetCancelReasonResponse getCancelBookingReasonSync(
                @Query("store_id") int location_id,
                @Query("designer_booking_id") int booking_id
        );

        /**
         * Multipart upload. The file goes in a part named collections, carrying the TypedFile's
         * MIME type and file name. The call is synchronous, so it blocks until the upload finishes
         * or throws.
         */
        @Multipart
        @POST("/designers/collections/{designer_id}.json")
        BaseResponse upload(
                @Path("designer_id") int designerId,
                @Part("collections") TypedFile file
        );

        /**
         * Same multipart pattern as upload, but the file part is named avatar and the target path
         * is the avatar action for the designer.
         */
        @Multipart
        @POST("/designers/avatar/{designer_id}.json")
        BaseResponse uploadAvatar(
                @Path("designer_id") int designerId,
                @Part("avatar") TypedFile file
        );

        /**
         * The shortest of three overloads that narrow the same area list step by step: this one
         * filters by nation only. The fixed parameters cap the list at 2000 and sort it by
         * created, ascending.
         */
        @GET("/global_areas.json?limit=2000&sort=created&direction=ASC")
        @Headers("Accept: application/json")
        Observable<GetGlobalAreasResponse> getDetailLocationList(
                @Query("nation_id") int nation_id
        );

        /**
         * Adds a region string to the nation filter. The path and fixed parameters match the other
         * overloads.
         */
        @GET("/global_areas.json?limit=2000&sort=created&direction=ASC")
        @Headers("Accept: application/json")
        Observable<GetGlobalAreasResponse> getDetailLocationList(
                @Query("nation_id") int nation_id,
                @Query("region") String region
        );

        /**
         * Adds a city string after the region, which is the narrowest of the three filtered
         * overloads.
         */
        @GET("/global_areas.json?limit=2000&sort=created&direction=ASC")
        @Headers("Accept: application/json")
        Observable<GetGlobalAreasResponse> getDetailLocationList(
                @Query("nation_id") int nation_id,
                @Query("region") String region,
                @Query("city") String city
        );

        /**
         * The no-argument overload drops every fixed parameter and maps the reply only to the base
         * response model, unlike the typed overloads above.
         */
        @GET("/global_areas.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse> getDetailLocationList();

        /**
         * Takes no arguments and returns the nation list as an Observable.
         */
        @GET("/nations.json")
        @Headers("Accept: application/json")
        Observable<GetNationsResponse> getNationList();

        /**
         * The argument named index is sent as limit, so it caps how many rows come back; it does
         * not choose a position. type=system and the modified-descending sort are fixed in the
         * path.
         */
        @GET("/designer_push_messages.json?DesignerPushMessages:type=system&sort=modified&direction=desc")
        @Headers("Accept: application/json")
        GetPushMessageResponse getPushMessage(
                @Query("DesignerPushMessages:designer_id") int designerId,
                @Query("limit") int index
        );

        /**
         * Same limit handling as getPushMessage. The type is fixed to store and the sort to
         * created, descending.
         */
        @GET("/designer_push_messages.json?&DesignerPushMessages:type=store&sort=created&direction=desc")
        @Headers("Accept: application/json")
        GetPushMessageResponse getStoreMessage(
                @Query("DesignerPushMessages:designer_id") int designerId,
                @Query("limit") int index
        );

        /**
         * Type fixed to user and sorted by created, descending. It takes no limit argument, unlike
         * the system and store variants.
         */
        @GET("/designer_push_messages.json?DesignerPushMessages:type=user&sort=created&direction=desc")
        @Headers("Accept: application/json")
        GetPushMessageResponse getUserMessage(
                @Query("DesignerPushMessages:designer_id") int designerId
        );

        /**
         * Sets no Accept header. The int named track fills the message id segment of the path.
         */
        @DELETE("/designer_push_messages/{designer_push_message_id}.json")
        BaseResponse deletePushMessage(
                @Path("designer_push_message_id") int track
        );

        /**
         * Registers a device record by posting the push request body. The call is synchronous.
         */
        @POST("/designer_devices.json")
        @Headers("Accept: application/json")
        BaseResponse postPush(
                @Body PushRequest pushRequest
        );

        /**
         * Sends the same PushRequest body type as postPush, with the device id placed in the path.
         */
        @PUT("/designer_devices.json/{designer_device_id}.json")
        @Headers("Accept: application/json")
        BaseResponse putPush(
                @Path("designer_device_id") int id,
                @Body PushRequest pushRequest
        );

        /**
         * is_active=1 is fixed in the path, and the store id is the only argument. The call is
         * synchronous.
         */
        @GET("/store_memberships/getStoreMembershipTypeList.json?is_active=1")
        @Headers("Accept: application/json")
        GetStoreMembershipResponse getStoreMembershipTypeList(
            @Query("store_id") int storeId
        );

        /**
         * Observable twin of getStoreMembershipTypeList, with the same fixed is_active filter.
         */
        @GET("/store_memberships/getStoreMembershipTypeList.json?is_active=1")
        @Headers("Accept: application/json")
        Observable<GetStoreMembershipResponse> getStoreMembershipTypeListObservable(
                @Query("store_id") int storeId
        );

        @Headers("Accept: application/json")
        @POST("/designer_friends.json")
        Observable<BaseResponse> postFriend(
                @Body PostFriendRequest postFriendRequest
        );

        // add friend
        @Headers("Accept: application/json")
        @POST("/designer_friends/addFriend.json")
        Observable<BaseResponse> addFriend(
                @Body AddFriendRequest addFriendRequest
        );

        /**
         * Reuses the AddFriendRequest body type from addFriend, but sends it as a PUT with the
         * friend id in the path.
         */
        @Headers("Accept: application/json")
        @PUT("/designer_friends/{deisgner_friend_id}.json")
        Observable<BaseResponse> putFriendAlias(
                @Path("deisgner_friend_id") int deisgner_friend_id,
                @Body AddFriendRequest addFriendRequest
        );

        /**
         * Sets no Accept header. It posts a message request to the friends pushMessage action.
         */
        @POST("/designer_friends/pushMessage.json")
        Observable<BaseResponse> pushMessageToFriend(
                @Body PushMessageToFriendRequest pushMessageToFriendRequest
        );

        /**
         * Same path as putFriendAlias but with a PutFriendRequest body. Which one a caller picks
         * decides the fields sent.
         */
        @Headers("Accept: application/json")
        @PUT("/designer_friends/{designer_friend_id}.json")
        Observable<BaseResponse> putFriend(
                @Path("designer_friend_id") int deisgner_friend_id,
                @Body PutFriendRequest putFriendRequest
        );

        /**
         * Reads the list path with holiday=0 and limit=31 fixed. The range, designer and store
         * filters come from the caller.
         */
        @GET("/designer_calendars.json?holiday=0&limit=31")
        @Headers("Accept: application/json")
        Observable<GetCalendarResponse>getServiceDay(
                @Query("workingdate_range") String workingDate,
                @Query("designer_id") int designerId,
                @Query("store_id") int storeId
        );

        /**
         * Reads the calendar view with holiday=1 fixed, whereas getServiceDay reads the list path
         * with holiday=0.
         */
        @GET("/designer_calendars/calendar.json?holiday=1&handle_can_booking_hour=1")
        @Headers("Accept: application/json")
        Observable<GetCalendarResponse>getHoliday(
                @Query("workingdate_range") String workingDate,
                @Query("designer_id") int designerId,
                @Query("store_id") int storeId
        );

        /**
         * Designer id in the path, with gender and age sent as strings exactly as the caller gives
         * them. The call is synchronous.
         */
        @GET("/designer_ecoupons/customer_count/{designer_id}.json")
        @Headers("Accept: application/json")
        GetCustomerCount getCustomerCount(
                @Path("designer_id") int designerID,
                @Query("gender") String gender,
                @Query("age") String age
        );

        /**
         * Up to 2000 coupons for one designer, sorted by created in descending order through fixed
         * parameters.
         */
        @GET("/designer_ecoupons.json?limit=2000&sort=created&direction=desc")
        @Headers("Accept: application/json")
        GetCouponResponse getCoupons(
                @Query("DesignerEcoupons:designer_id") int designerID
        );

        // get store setting
        @GET("/store_settings/{store_id}.json")
        @Headers("Accept: application/json")
        Observable<GetStoreSettingsResponse>getStoreSettings(
                @Path("store_id") int store_id
        );

        //create a new coupon
        @POST("/designer_ecoupons.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        PostCouponResponse postCoupon(
                @Body PostCouponRequest postCouponRequest
        );

        //modify a coupon basic data call
        @PUT("/designer_ecoupons/{designer_ecoupon_id}.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        BaseResponse putCoupon(
                @Path("designer_ecoupon_id") int couponID,
                @Body PostCouponRequest postCouponRequest
        );

        //modify a coupon basic data call
        @PUT("/designer_ecoupons/{designer_ecoupon_id}.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        BaseResponse putCoupon(
                @Path("designer_ecoupon_id") int couponID,
                @Body Coupon coupon
        );
        //put up a single coupon status
        @PUT("/user_ecoupons/{user_ecoupon_id}.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        Observable<BaseResponse> changeCouponState(
                @Path("user_ecoupon_id") int uecID,
                @Body ChangeCouponStateRequest changeCouponStateRequest
        );

        //upload a coupon file
        @Multipart
        @POST("/designer_ecoupons/ecoupon_images/{designer_ecoupon_id}.json")
        BaseResponse uploadCouponImage(
                @Path("designer_ecoupon_id") int couponID,
                @Part("ecoupon_images") TypedFile file
        );

        // punch in or out
        @POST("/store_punches.json")
        @Headers("Accept: application/json")
        Observable<PunchResponse> punch(
                @Body PunchRequest punchRequest
        );

        /**
         * Punch records for one designer, as an Observable with no fixed filters.
         */
        @GET("/store_punches.json")
        @Headers("Accept: application/json")
        Observable<PunchRecordResponse> punchRecord(
                @Query("designer_id") int designerId
        );

        //upload a punch image
        @Multipart
        @POST("/designer_image_files/storePunchImages/{store_punches_id}.json")
        Observable<BaseResponse>uploadPunchImage(
                @Path("store_punches_id") int couponID,
                @Part("store_punches_images") TypedFile file
        );

        //upload a booking's before image
        @Multipart
        @POST("/designer_image_files/designerBookingBeforeImages/{designer_booking_id}.json")
        Observable<PostCollectionImageResponse> postBeforeImageUpload(
                @Path("designer_booking_id") int couponID,
                @Part("designer_booking_before_images") TypedFile file
        );

        //upload a booking's after image
        @Multipart
        @POST("/designer_image_files/designerBookingAfterImages/{designer_booking_id}.json")
        Observable<PostCollectionImageResponse> postAfterImageUpload(
                @Path("designer_booking_id") int couponID,
                @Part("designer_booking_after_images") TypedFile file
        );

        //upload a store image
        @Multipart
        @POST("/store_image_files/storeImages/{store_id}.json")
        Observable<PostCollectionImageResponse> uploadStoreImages(
                @Path("store_id") int couponID,
                @Part("store_images") TypedFile file
        );

        /**
         * The argument named uecID fills the store_customer_id filter, and store_id is sent
         * alongside it. Results are sorted by created, descending.
         */
        @GET("/UserStoredValueOrderRecords.json?sort=created&direction=desc")
        @Headers("Accept: application/json")
        Observable<GetUserStoredValueOrderRecordResponse> getUserStoredValueOrderRecord(
                @Query("UserStoredValueOrderRecords:store_customer_id") int uecID,
                @Query("store_id") int store_id
        );

        /**
         * Here uecID fills StoreCustomers:user_id, not a customer id, with the same sort as the
         * order-record query.
         */
        @GET("/store_customer_tickets.json?sort=created&direction=desc")
        @Headers("Accept: application/json")
        Observable<GetStoreCustomerTicketResponse> getStoreCustomerTicket(
                @Query("StoreCustomers:user_id") int uecID,
                @Query("store_id") int store_id
        );

        /**
         * Ticket purchase orders for one booking, filtered by the prefixed booking id key.
         */
        @GET("/store_customer_ticket_purchase_orders.json")
        @Headers("Accept: application/json")
        Observable<StoreCustomerTicketPurchaseOrdersResponse> getCustomerTicketPurchase(
                @Query("StoreCustomerTicketPurchaseOrders:designer_booking_id") int booking_id
        );

        /**
         * Add-on service orders for one booking, filtered by the prefixed booking id key.
         */
        @GET("/addon_service_purchase_orders.json")
        @Headers("Accept: application/json")
        Observable<BookingAddonServiceResponse> getBookingAddonService(
                @Query("AddonServicePurchaseOrders:designer_booking_id") int booking_id
        );

        /**
         * Goods lines for one booking, filtered by the prefixed booking id key.
         */
        @GET("/designer_booking_goods.json")
        @Headers("Accept: application/json")
        Observable<BookingGoodsResponse> getBookingGoods(
                @Query("DesignerBookingGoods:designer_booking_id") int booking_id
        );

        /**
         * status=3 and period=1 are fixed in the path. designer_id and user_phone use bare keys,
         * unlike the prefixed keys in the other booking queries.
         */
        @GET("/designer_bookings.json?sort=created&direction=desc&status=3&period=1")
        @Headers("Accept: application/json")
        Observable<GetBookingResponse> getServiceHistory(
                @Query("designer_id") int designerId,
                @Query("user_phone") String phone
        );

        /**
         * Synchronous POST to the quick-add action. It returns the store-customer response model,
         * not the base one.
         */
        @POST("/store_customers/quickAddStoreCustomer.json")
        @Headers({ "Accept: application/json"})
        PostStoreCustomerResponse postStoreCustomer(
                @Body StoreCustomerRequest storeCustomerRequest
        );

        /**
         * Same path as postStoreCustomer but sent as a PUT with a different body type. The call is
         * synchronous.
         */
        @PUT("/store_customers/quickAddStoreCustomer.json")
        @Headers("Accept: application/json")
        BaseResponse putStoreCustomer(
                @Body PutStoreCustomerRequest putStoreCustomerRequest
        );

        /**
         * Observable twin of putStoreCustomer, with the same path and body.
         */
        @PUT("/store_customers/quickAddStoreCustomer.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse> putStoreCustomerObservable(
                @Body PutStoreCustomerRequest putStoreCustomerRequest
        );

        /**
         * The int named username is the picture id in the path. No Accept header is set.
         */
        @DELETE("/store_image_files/{pic_id}.json")
        Observable<BaseResponse> deleteStorePic(
                @Path("pic_id") int username
        );

        /**
         * The int named username fills the store id segment of the path. The body carries the
         * store fields to send.
         */
        @PUT("/stores/{store_id}.json")
        @Headers({ "Accept: application/json"})
        Observable<BaseResponse> putStoreInfo(
                @Path("store_id") int username,
                @Body PutStoreInfoRequest putStoreInfoRequest
        );

        /**
         * Posts the login request body and returns an Observable, so nothing is sent until
         * subscription.
         */
        @POST("/designers/login.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        Observable<LoginResponse> login(
                @Body LoginRequest loginRequest
        );

        /**
         * Synchronous delete of one designer image by id, with no Accept header.
         */
        @DELETE("/designer_image_files/{pic_id}.json")
        BaseResponse deletePic(
                @Path("pic_id") int picId
        );

        /**
         * Observable twin of deletePic, using the same path.
         */
        @DELETE("/designer_image_files/{pic_id}.json")
        Observable<BaseResponse> deletePicByObservable(
                @Path("pic_id") int picId
        );

        /**
         * Same path pattern as deletePic, with a different placeholder name. It is synchronous as
         * well.
         */
        @DELETE("/designer_image_files/{designer_image_file_id}.json")
        BaseResponse deleteStoreImage(
                @Path("designer_image_file_id") int picId
        );

        /**
         * The int named picId is sent as store_id. The call targets the multiple action, so it
         * acts on the whole store rather than on one item.
         */
        @DELETE("/store_services/multiple.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse> clearStoreService(
                @Query("store_id") int picId
        );

        /**
         * The int named picId is sent as designer_id to the multiple action for service areas.
         */
        @DELETE("/designer_service_areas/multiple.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse> delAllNailAreas(
                @Query("designer_id") int picId
        );

        /**
         * A PUT that returns the unread-messages model instead of the base response. No Accept
         * header is set.
         */
        @PUT("/designer_push_messages/updateReadMessage.json")
        Observable<GetUnreadPushMessagesResponse> updateReadMessage(
                @Body UpdateReadMessageRequest updateReadMessageRequest
        );

        //logout call
        @GET("/admins/logout.json")
        @Headers({
                "Accept: application/json",
                "Content-Type: application/json"
        })
        Observable<BaseResponse> Logout();

        /**
         * Synchronous registration: it blocks until the server answers and throws RetrofitError on
         * network or HTTP failure.
         */
        @POST("/designers.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        RegisterAccountResponse registerDesigner(
                @Body RegisterAccountRequest request
        );

        /**
         * Callback overload of registerDesigner. It returns at once, and Retrofit later passes
         * success or failure to the callback on the adapter's callback executor.
         */
        @POST("/designers.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        void registerDesigner(
                @Body RegisterAccountRequest request,
                Callback<RegisterAccountResponse> callback
        );


        /**
         * Multipart upload, with the file in a part named designer_store_images and the designer
         * id in the path.
         */
        @Multipart
        @POST("/designer_image_files/designerStoreImages/{designer_id}.json")
        BaseResponse uploadDesignerStoreImages(
                @Path("designer_id") int designerId,
                @Part("designer_store_images") TypedFile file
        );

        /**
         * Same path as changePassword, with a profile body instead. The body type decides which
         * fields are sent.
         */
        @PUT("/designers/{designer_id}.json")
        @Headers("Accept: application/json")
        BaseResponse putProfile(
                @Path("designer_id") int designerId,
                @Body RegisterProfileRequest profileRequest
        );

        /**
         * Posts a parser request and returns the parsed result as an Observable.
         */
        @POST("/youtubepaser.json")
        @Headers("Accept: application/json")
        Observable<YouTubeParserResponse> getYouTubeIframe(
                @Body YouTubeParserRequest request
        );

        /**
         * Looks up goods by code id, with the value sent as given.
         */
        @GET("/goods.json")
        @Headers("Accept: application/json")
        Observable<GetBarcodeInfoResponse> getGoodsBarcodeInfo(
                @Query("Goods:goods_code_id") String good_code
        );

        /**
         * Synchronous lookup that filters by store id and a code_content string, unlike
         * getGoodsBarcodeInfo's code id key.
         */
        @GET("/goods.json")
        @Headers("Accept: application/json")
        GetBarcodeInfoResponse getGoodsInfoByStoreAndCode(
                @Query("Goods:store_id") int store_id,
                @Query("code_content") String good_code
        );

        /**
         * Posts the goods order body to the add action and returns an Observable.
         */
        @POST("/goods_purchase_orders/add.json")
        @Headers("Accept: application/json")
        Observable<PostGoodsInfoResponse> postGoodsInfo(
                @Body PostGoodsInfoRequest postGoodsInfoRequest
        );

        /**
         * The order id is a String placed in the path, so any text the caller passes becomes that
         * segment.
         */
        @GET("/addon_service_purchase_orders/{addon_service_puerchase_order_id}.json")
        @Headers("Accept: application/json")
        Observable<GetQrcodeInfoResponse> getQrcodeInfo(
                @Path("addon_service_puerchase_order_id") String addon_service_puerchase_order_id
        );

        /**
         * Posts the verification request and returns an Observable.
         */
        @POST("/addon_service_purchase_orders/verification.json")
        @Headers("Accept: application/json")
        Observable<PostQrcodeUseResponse> postQrcodeUse(@Body PostQrcodeUseRequest postQrcodeUseRequest);

        /**
         * A PUT that sends four query parameters and also a raw OkHttp RequestBody that the caller
         * builds. The call is synchronous.
         */
        @PUT("/udnevent.json")
        @Headers("Accept: application/json")
        GetUdnEventCheckResponse putQrcodeUsed(
                @Query("qrcode") String qrcode,
                @Query("store_id") int store_id,
                @Query("store_customer_id") int store_customer_id,
                @Query("designer_booking_id") int designer_booking_id,
                @Body RequestBody body
        );

        /**
         * store_id is a String here, while putQrcodeUsed on the same path takes an int. The call
         * is synchronous.
         */
        @GET("/udnevent.json")
        @Headers("Accept: application/json")
        GetUdnEventCheckResponse getUdnEventCheckResult(
                @Query("qrcode") String qrcode,
                @Query("store_id") String store_id
        );

        /**
         * Synchronous booking creation from a UdnBookingRequest body.
         */
        @POST("/designer_bookings.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        PostUdnEventBookingResponse postUdnEventBooking(@Body UdnBookingRequest booking);

        /**
         * Same path as postUdnEventBooking; only the body and response types differ.
         */
        @POST("/designer_bookings.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        PostDesignerBookingResponse postDesignerBooking(@Body PostDesignerBookingRequest booking);

        /**
         * Same path as putProfile, but with a RegisterNailProfileRequest body.
         */
        @PUT("/designers/{designer_id}.json")
        @Headers("Accept: application/json")
        BaseResponse putNailProfile(
                @Path("designer_id") int designerId,
                @Body RegisterNailProfileRequest profileRequest
        );

        /**
         * Synchronous read filtered by designer and store.
         */
        @GET("/designer_opening_templates.json")
        @Headers("Accept: application/json")
        GetOpeningTemplateResponse getOpeningTemplates(
                @Query("designer_id") int designerId,
                @Query("store_id") int storeId
        );

        /**
         * Another PUT to the booking path. Only its RatingRequest body sets it apart from the
         * other booking updates.
         */
        @PUT("/designer_bookings/{designer_booking_id}.json")
        @Headers("Accept: application/json")
        BaseResponse rating(
                @Path("designer_booking_id") int bookingId,
                @Body RatingRequest request
        );

        /**
         * Posts an OpeningTemplates model directly as the body, not a dedicated request class.
         */
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        @POST("/designer_opening_templates.json")
        PostOpeningTemplateResponse postOpeningTemplates(
                @Body OpeningTemplates t
        );

        /**
         * Takes a designer id, returns an Observable and sets no Accept header.
         */
        @GET("/designer_push_messages/unReadMessage.json")
        Observable<GetUnreadPushMessagesResponse> getUnreadPushMessages(
                @Query("DesignerPushMessages:designer_id") int designerId
        );

        /**
         * PUT counterpart of postOpeningTemplates, with the template id in the path and the same
         * model type as the body.
         */
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        @PUT("/designer_opening_templates/{designer_opening_template_id}.json")
        PutOpeningTemplateResponse putOpeningTemplateResponse(
                @Path("designer_opening_template_id") int designer_opening_template_id,
                @Body OpeningTemplates t
        );

        /**
         * Filters categories by service type, using the prefixed key.
         */
        @GET("/designer_collection_categories.json")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<GetCollectionCategoriesResponse> getCollectionCategories(
                @Query("DesignerCollectionCategories:service_type_id") int service_type_id
        );

        /**
         * Posts a new collection body and returns an Observable.
         */
        @POST("/designer_collections.json")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<BaseResponse>postDesignerCollection(
                @Body PostCollectionRequest request
        );

        /**
         * Updates one collection by id with a PutDesignerCollectionRequest body.
         */
        @PUT("/designer_collections/{id}.json")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<BaseResponse> putDesignerCollection(
                @Path("id") int id,
                @Body PutDesignerCollectionRequest request
        );

        /**
         * Deletes one collection by id, with no headers set.
         */
        @DELETE("/designer_collections/{id}.json")
        Observable<BaseResponse> deleteDesignerCollection(
                @Path("id") int id
        );

        /**
         * Posts a feedback body for a push message.
         */
        @POST("/designer_push_message_feedback.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse>postPushMessageFeedBack(
                @Body PushMessageFeedBackRequest addFriendRequest
        );

        /**
         * Up to 2000 collections for one designer, with the limit fixed in the path.
         */
        @GET("/designer_collections.json?limit=2000")
        Observable<GetDesignerCollectionResponse> getDesignerCollection(
                @Query("DesignerCollections:designer_id") int id
        );

        /**
         * designer_mode=1 is fixed in the path. The viewing designer id is sent as a query next to
         * the collection id.
         */
        @GET("/designer_collections/{id}.json?designer_mode=1")
        Observable<GetSingleCollectionResponse> getSingleCollection(
                @Path("id") int id,
                @Query("designer_id") int designer_id
        );

        /**
         * Store links for one designer, filtered by the prefixed key.
         */
        @GET("/designer_stores.json")
        Observable<GetDesignerAllStoreResponse> getStores(
                @Query("DesignerStores:designer_id") int designer_id
        );


        /**
         * Synchronous list for one store, sent as the bare store_id key.
         */
        @GET("/designers/onboard.json")
        @Headers("Accept: application/json")
        GetDesignerListInStoreCalendarResponse getDesignerListInStoreCalendar(
                @Query("store_id") int store_id
        );

        /**
         * The store id and one working date are sent, with handle_can_booking_hour=1 fixed as in
         * the designer calendar calls.
         */
        @GET("/designer_calendars/storeCalendar.json?handle_can_booking_hour=1")
        @Headers("Accept: application/json")
        Observable<GetStoreCalendarResponse>getStoreCalendar(
                @Query("store_id") int store_id,
                @Query("workingdate") String workingdate
        );

        /**
         * Synchronous read, with is_active passed by the caller instead of fixed in the path.
         */
        @GET("/store_service_item_templates.json")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        ServiceItemTemplateResponse getStoreServiceItemTemplate(
                @Query("store_id") int store_id,
                @Query("is_active") int is_active
        );

        /**
         * The body parameter is named store_id but holds the whole template request.
         */
        @POST("/store_service_item_templates.json")
        @Headers({"Accept: application/json"})
        BaseResponse postStoreServiceItemTemplate(
                @Body PostStoreServiceItemTemplateRequest store_id
        );

        /**
         * Posts a list of store service items in one call to the multiple action.
         */
        @POST("/store_services/multiple.json")
        @Headers({"Accept: application/json"})
        Observable<BaseResponse> postStoreService(
                @Body List<PutStoreServiceItemRequest> request
        );

        /**
         * The body is typed as Object, so whatever the caller passes is serialized by the
         * adapter's converter. The call is synchronous.
         */
        @PUT("/store_service_item_templates/{store_service_item_template_id}.json")
        @Headers("Accept: application/json")
        BaseResponse updateStoreServiceItemTemplate(
                @Path("store_service_item_template_id") int store_service_item_template_id,
                @Body Object object
        );

        /**
         * Returns a raw Gson JsonElement instead of a model, so callers walk the JSON tree
         * themselves.
         */
        @GET("/designer_popular.json?sort=modified&direction=desc")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<JsonElement> getDesignerPopular(
                @Query("DesignerPopular:designer_id") int id
        );

        /**
         * Posts one chat message body and returns an Observable.
         */
        @POST("/chat_room_records.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse>sendChatMsg(
                @Body SendChatMessageRequest updateStoreMembershipTypeRequest
        );

        /**
         * Filters tags by service type, using the bare key.
         */
        @GET("/collections_tags.json")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<CollectionTagsResponse> getCollectionTags(
                @Query("service_type_id") int service_type_id
        );

        /**
         * Up to 2000 board entries for one collection, sorted by modified in descending order.
         */
        @GET("/designer_collection_boards.json?sort=modified&direction=desc&limit=2000")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<GetCollectionCommentResponse> getCollectionComment(
                @Query("DesignerCollectionBoards:designer_collection_id") int designer_collection_id
        );
        /**
         * Posts a new comment on a collection.
         */
        @POST("/designer_collection_boards.json")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<BaseResponse>postCollectionComment(
                @Body PostCollectionCommentRequest request
        );
        /**
         * Updates one collection comment by its board id.
         */
        @PUT("/designer_collection_boards/{designer_collection_board_id}.json")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<BaseResponse> putCollectionComment(
                @Path("designer_collection_board_id") int designer_collection_board_id,
                @Body PutCollectionCommentRequest request
        );
        /**
         * Deletes one collection comment by its board id.
         */
        @DELETE("/designer_collection_boards/{designer_collection_board_id}.json")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<BaseResponse>deleteCollectionComment(
                @Path("designer_collection_board_id") int designer_collection_board_id
        );

        /**
         * Posts a like request body.
         */
        @POST("/designer_collection_likes.json")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<BaseResponse>postCollectionLike(
                @Body PostLikeCollectionRequest request
        );

        /**
         * Multipart upload with only the file part. No id is placed in the path, unlike the other
         * image uploads.
         */
        @Multipart
        @POST("/designer_image_files/collections.json")
        Observable<PostCollectionImageResponse> collectionImageUpload(
                @Part("collections") TypedFile file
        );

        /**
         * Posts a position request to the setPostion action.
         */
        @POST("/designer_collections/setPostion.json")
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        Observable<BaseResponse>postCollectionPosition(
                @Body PostCollectionPositionRequest request
        );

        /**
         * Chat rooms for one designer, filtered through the relation key.
         */
        @GET("/chat_rooms.json")
        @Headers("Accept: application/json")
        Observable<GetChatListResponse>getChatList(
                @Query("ChatRoomRelations:designer_id") int designer_id
        );

        /**
         * type=designer is fixed in the path. The receiver id and a long created value are sent as
         * decimal text.
         */
        @GET("/chat_room_records.json?type=designer")
        @Headers("Accept: application/json")
        Observable<GetNewMessageCountResponse> getNewMessageCountResponse(
                @Query("ChatRoomRecords:receiver") int designer_id,
                @Query("ChatRoomRecords:created") long time
        );

        //update user bonus point
        @PUT("/users/{user_id}.json")
        @Headers("Accept: application/json")
        Observable<BaseResponse>updateUserBonusPoint(
                @Path("user_id") int user_id,
                @Body UpdateUserBonusPointRequest request
        );

        /**
         * Synchronous POST to the getNewPassword action with a JSON body.
         */
        @POST("/designers/getNewPassword.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        BaseResponse getNewPassword(
                @Body GetNewPasswordRequest getNewPasswordRequest
        );

        /**
         * Posts the CVMS login body and returns an Observable.
         */
        @POST("/designers/cvmsLogin.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        Observable<CVMSLoginResponse> cvmsLogin(
                @Body CVMSLoginRequest cvmsLoginRequest
        );

        /**
         * A GET to the reSetTemplate action, with the designer id in the path. It blocks until the
         * response arrives.
         */
        @GET("/designers/reSetTemplate/{designer_id}.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        BaseResponse reSetTemplate(
                @Path("designer_id") int designer_id
        );


        // nail function
        @GET("/designer_bookings.json?DesignerBookings:oncall=1&DesignerBookings:status=1")
        @Headers("Accept: application/json")
        Observable<GetBookingResponse> getNailOnCallCount(
                @Query("DesignerBookings:designer_id") int designer_id
        );

        /**
         * oncall=1 and status=1 are fixed in the path, with the designer id as the only argument.
         */
        @GET("/designer_service_areas.json?limit=99")
        @Headers("Accept: application/json")
        Observable<GetDesignerServiceAreasResponse> getNailAreas(
                @Query("designer_id") int designer_id
        );

        /**
         * Sends the whole list of areas in one synchronous PUT. It pairs with delAllNailAreas,
         * which clears the designer's areas.
         */
        @PUT("/designer_service_areas/multiple.json")
        @Headers("Accept: application/json")
        BaseResponse putNailAreas(
                @Body List<ServiceArea> serviceAreas
        );

        /**
         * Posts the endpoint request body, named addFriendRequest here, and returns the upload
         * endpoint response as an Observable.
         */
        @POST("/upload_service/videoUploadEndpoint.json")
        @Headers({ "Accept: application/json", "Content-Type: application/json" })
        Observable<VideoUploadEndpointResponse>getVideoUploadEndpoint(
                @Body VideoUploadEndpointRequest addFriendRequest
        );


    }
}

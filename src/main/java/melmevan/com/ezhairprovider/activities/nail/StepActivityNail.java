/*
 * Runs a four-page setup wizard for a nail provider, then saves everything in one chained sequence
 * of network calls. onCreate creates the shared profile request, area list, service list,
 * opening-template request and weekend list, and setupViewPager hands those same instances to the
 * four page fragments; the save chain later sends them. Next buttons step the pager forward, back
 * steps it backward, and the last page's save button validates services and starts the chain on
 * workerHandler. Each step's result comes back through uiHandler into the same handleMessage
 * switch, which queues the next step only on success.
 */
package melmevan.com.ezhairprovider.activities.nail;

import adapters.StaticFragmentPagerAdapter;

import step.StepProfileFragment;

import util.SessionManager;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.google.android.material.tabs.TabLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.BaseOverlayActivity;
import melmevan.com.ezhairprovider.fragments.StepServiceFragment;
import melmevan.com.ezhairprovider.fragments.StepTimeFragment;
import melmevan.com.ezhairprovider.fragments.WeekendFragment;
import melmevan.com.ezhairprovider.model.DesignerService;
import melmevan.com.ezhairprovider.model.OpeningTemplates;
import melmevan.com.ezhairprovider.model.ServiceSubItem;
import melmevan.com.ezhairprovider.model.Weekend;
import melmevan.com.ezhairprovider.model.nail.ServiceArea;
import melmevan.com.ezhairprovider.request.PostCreateCalendarRequest;
import melmevan.com.ezhairprovider.request.PostOpeningTemplatesRequest;
import melmevan.com.ezhairprovider.request.PushRequest;
import melmevan.com.ezhairprovider.request.PutDesignerServiceRequest;
import melmevan.com.ezhairprovider.request.nail.RegisterNailProfileRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.PostOpeningTemplateResponse;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import melmevan.com.ezhairprovider.views.NonScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class StepActivityNail extends BaseOverlayActivity {

  /**
   * Assigned in setupViewPager; the Next listeners and onBackPressed read its current item, so
   * both depend on onCreate having already run setupViewPager.
   */
  private NonScrollViewPager viewPager;
  private List<ServiceArea> serviceAreas;
  /**
   * Read by validateServices to accept the save and by code 1557 to build the service requests, so
   * both work from the same sub-item objects.
   */
  private List<DesignerService> designerServices;
  /**
   * onCreate gives it an empty OpeningTemplates object; code 1559 sends only that inner object,
   * not the request wrapper.
   */
  private PostOpeningTemplatesRequest openingTemplatesRequest;
  private RegisterNailProfileRequest nailProfileRequest;
  private List<Weekend> weekends;

  /**
   * All four pages are built up front in one array, so the order here fixes both the wizard order
   * and the tab order. Each page is given the activity's shared objects, the same instances
   * handleMessage later sends.
   */
  private void setupViewPager() {
    viewPager = findViewById(R.id.vp_steps);

    Fragment[] fragments = {
        StepProfileFragment.newInstance()
            .setServiceAreas(serviceAreas)
            .setProfileRequest(nailProfileRequest)
            .setNextButton("", new View.OnClickListener() {
              @Override public void onClick(View v) {
                // Moves one page forward with animation; page 0 goes to 1, 1 to 2, 2 to 3, and the
                // last page has a save button instead.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
              }
            }),
        StepServiceFragment.newInstance()
            .setDesignerServices(designerServices)
            .setNextButton("", new View.OnClickListener() {
              @Override public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
              }
            }),
        StepTimeFragment.newInstance()
            .withRequest(openingTemplatesRequest)
            .withButton("", new View.OnClickListener() {
              @Override public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
              }
            }),
        WeekendFragment.newInstance()
            .setWeekends(weekends)
            .setSaveClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                // Validation runs before the loading dialog appears, so a rejected save shows only
                // the error dialog and sends no request.
                if (validateServices()) {
                  showLoadingDialog();
                  // starts the save chain: reset template, profile, areas, services, templates, weekends, calendar, push token
                  workerHandler.sendEmptyMessage(1587);
                }
              }
            })
    };

    viewPager.setAdapter(new StaticFragmentPagerAdapter(this, getSupportFragmentManager(), fragments, R.array.steps));
    // A limit of 4 covers every neighbour in a four-page pager, where the farthest page is three
    // away, so no page fragment is destroyed and rebuilt while the user moves between steps.
    viewPager.setOffscreenPageLimit(4);
  }

  /**
   * Worker codes make a blocking call and post a result code to uiHandler. Result codes queue the
   * next worker code only when isSuccess() is true; any failure stops the chain and closes the
   * loading dialog. Order: 1587 reset template, 145 profile, 148 areas, 1557 services, 1559
   * opening templates, 1554 weekends, 1560 calendar, 65 push token, 321 final dialog. Any
   * RetrofitError is posted as 153, which this switch leaves to super.handleMessage.
   */
  @Override public boolean handleMessage(Message msg) {
    Message message;

    // Worker codes are only sent through workerHandler and result codes only through uiHandler, so
    // one switch serves both sides of each step.
    switch (msg.what) {
      // Resetting the designer's template runs first, before the profile and everything after it
      // are written.
      case 1587:
        message = uiHandler.obtainMessage();
        try {
          BaseResponse response =
              NetWorkDataProvider.getInstance().api.reSetTemplate(sessionManager.getDesigner().getId());
          message.what = 5683;
          message.obj = response;
          uiHandler.sendMessage(message);
        } catch (RetrofitError error) {
          message.what = 153;
          message.obj = error;
          uiHandler.sendMessage(message);
        }
        break;
      case 5683:
        // A false isSuccess() ends the chain here with only the loading dialog closed; later steps
        // are never queued, and steps already done are not undone.
        if (((BaseResponse) msg.obj).isSuccess()) {
          workerHandler.sendEmptyMessage(145);
        } else {
          dismissLoadingDialog();
        }
        break;
      case 1557:
        // One request per checked sub-item across all services: two services with three and two
        // sub-items, of which one and two are checked, give three requests. Unchecked sub-items
        // are left out even when they carry a price.
        List<PutDesignerServiceRequest> putDesignerServiceRequests = new ArrayList<>();
        for (DesignerService designerService : designerServices) {
          for (ServiceSubItem serviceSubItem : designerService.getServiceSubItems()) {
            if (serviceSubItem.isChecked()) {
              PutDesignerServiceRequest request = new PutDesignerServiceRequest()
                  .designer_id(serviceSubItem.getDesignerId())
                  .service_id(serviceSubItem.getServiceId())
                  .price(serviceSubItem.getPrice())
                  .service_type_id(sessionManager.getServiceTypeId())
                  .elapsed_time(serviceSubItem.getElapsedTime())
                  .storeServiceItemTemplateId(serviceSubItem.getStoreServiceItemTemplateId())
                  .allow_app_booking(serviceSubItem.getAllowAppBooking())
                  .allow_cvms_booking(serviceSubItem.getAllowCVMSBooking());
              putDesignerServiceRequests.add(request);
            }
          }
        }
        message = uiHandler.obtainMessage();
        try {
          BaseResponse response =
              NetWorkDataProvider.getInstance().api.putDesignerService(putDesignerServiceRequests);
          message.what = 5653;
          message.obj = response;
          uiHandler.sendMessage(message);
        } catch (RetrofitError error) {
          message.what = 153;
          message.obj = error;
          uiHandler.sendMessage(message);
        }
        break;
      case 5653:

        if (((BaseResponse) msg.obj).isSuccess()) {
          workerHandler.sendEmptyMessage(1559);
        } else {
          dismissLoadingDialog();
        }
        break;
      case 1559:
        message = uiHandler.obtainMessage();
        try {
          // Sends the OpeningTemplates object held by the shared request, the same request that
          // was given to the time page.
          PostOpeningTemplateResponse postOpeningTemplateResponse = NetWorkDataProvider.getInstance().api.postOpeningTemplates(openingTemplatesRequest.getOpeningTemplates());
          message.what = 5655;
          message.obj = postOpeningTemplateResponse;
          uiHandler.sendMessage(message);
        } catch (RetrofitError error) {
          message.what = 153;
          message.obj = error;
          uiHandler.sendMessage(message);
        }
        break;
      case 5655:
        if (((PostOpeningTemplateResponse) msg.obj).isSuccess()) {
          workerHandler.sendEmptyMessage(1554);
        } else {
          dismissLoadingDialog();
        }

        break;
      case 1554:
        message = uiHandler.obtainMessage();
        try {
          // The whole shared weekend list, the one given to the weekend page, is sent in a single
          // call.
          BaseResponse response = NetWorkDataProvider.getInstance().api.PutWeekends(weekends);
          message.what = 5650;
          message.obj = response;
          uiHandler.sendMessage(message);
        } catch (RetrofitError error) {
          message.what = 153;
          message.obj = error;
          uiHandler.sendMessage(message);
        }
        break;
      case 5650:

        if (((BaseResponse) msg.obj).isSuccess()) {
          workerHandler.sendEmptyMessage(1560);
        } else {
          dismissLoadingDialog();
        }
        break;
      case 1560:
        message = uiHandler.obtainMessage();
        try {
          // The designer id here comes from the SessionManager singleton, whereas the other steps
          // use the activity's sessionManager field.
          BaseResponse response = NetWorkDataProvider.getInstance().api.postCreateCalendar(new PostCreateCalendarRequest().designerId(SessionManager.getInstance().getDesigner().getId()));
          message.what = 5656;
          message.obj = response;
          uiHandler.sendMessage(message);
        } catch (RetrofitError error) {
          message.what = 153;
          message.obj = error;
          uiHandler.sendMessage(message);
        }
        break;
      case 5656:

        if (((BaseResponse) msg.obj).isSuccess()) {
          workerHandler.sendEmptyMessage(65);
        } else {
          dismissLoadingDialog();
        }
        break;

      case 65:
        message = uiHandler.obtainMessage();
        try {
          // Device name, OS release and brand come from android.os.Build; the token is whatever
          // MelmeVanApplication.pushToken holds when this step runs.
          PushRequest pushRequest = new PushRequest();
          pushRequest.setDesigner_id(sessionManager.getDesigner().getId())
                  .setDevice(Build.DEVICE)
                  .setOs("Android")
                  .setOs_version(Build.VERSION.RELEASE)
                  .setBrand(Build.BRAND)
                  .setToken(MelmeVanApplication.pushToken);
          BaseResponse response = NetWorkDataProvider.getInstance().api.postPush(pushRequest);
          message.what = 321;
          message.obj = response;
          uiHandler.sendMessage(message);
        } catch (RetrofitError error) {
          message.what = 153;
          message.obj = error;
          uiHandler.sendMessage(message);
        }
        break;
      case 321:
        // The loading dialog closes whether or not the push call succeeded; only a successful
        // response shows the completion dialog.
        dismissLoadingDialog();
        if (((BaseResponse) msg.obj).isSuccess()) {
          new MaterialDialog.Builder(StepActivityNail.this).title(R.string.register_ok)
              .content(R.string.register_ok_description)
              .positiveText(R.string.ok)
              .callback(new MaterialDialog.ButtonCallback() {
                // The dialog cannot be cancelled, so this button is the only way to close it; it
                // returns result code 4097 to the caller and closes the wizard.
                @Override public void onPositive(MaterialDialog materialDialog) {
                  setResult(4097);
                  finish();
                }
              })
              .cancelable(false)
              .show();
        }
        break;
      case 145:
        message = uiHandler.obtainMessage();
        try {
          BaseResponse profileResponse =
              NetWorkDataProvider.getInstance().api.putNailProfile(sessionManager.getDesigner().getId(), nailProfileRequest);
          message.what = 401;
          message.obj = profileResponse;
          uiHandler.sendMessage(message);
        } catch (RetrofitError error) {
          message.what = 153;
          message.obj = error;
          uiHandler.sendMessage(message);
        }
        break;
      case 401:
        BaseResponse profileResponse = (BaseResponse) msg.obj;

        if (profileResponse.isSuccess()) {
          workerHandler.sendEmptyMessage(148);
        } else {
          dismissLoadingDialog();
        }
        break;
      case 148:
        message = uiHandler.obtainMessage();
        // With no service areas the area call is skipped and the chain jumps straight to 1557,
        // without sending a result message through uiHandler.
        if (serviceAreas.size() == 0) {
          workerHandler.sendEmptyMessage(1557);
        } else {
          for (ServiceArea serviceArea : serviceAreas) {
            serviceArea.getAddr_area().contains(getString(R.string.area_other));
          }
          try {
            BaseResponse areasResponse = NetWorkDataProvider.getInstance().api.putNailAreas(serviceAreas);
            message.what = 404;
            message.obj = areasResponse;
            uiHandler.sendMessage(message);
          } catch (RetrofitError error) {
            message.what = 153;
            message.obj = error;
            uiHandler.sendMessage(message);
          }
        }
        break;
      case 404:
        if (((BaseResponse) msg.obj).isSuccess()) {
          workerHandler.sendEmptyMessage(1557);
        } else {
          dismissLoadingDialog();
        }
        break;

      default:
        break;
    }

    // Every message, including codes handled above, is also passed to the base class, which is
    // where error code 153 is handled and whose return value this method returns.
    return super.handleMessage(msg);
  }

  @Override public void onBackPressed() {
    // Back on the first page leaves the wizard; on any later page it goes one page back, so from
    // page 3 three presses return to page 0 and a fourth finishes.
    if (viewPager.getCurrentItem() == 0) {
      finish();
    } else {
      viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_step_setup_nail);

    // The shared objects must exist before setupViewPager runs, since the page fragments are given
    // these instances when they are built.
    serviceAreas = new ArrayList<>();
    designerServices = new ArrayList<>();
    openingTemplatesRequest = new PostOpeningTemplatesRequest();
    openingTemplatesRequest.setOpeningTemplates(new OpeningTemplates());
    nailProfileRequest = new RegisterNailProfileRequest();
    weekends = new ArrayList<>();
    getWindow().setStatusBarColor(getResources().getColor(R.color.md_blue_500));

    MaterialMenuView materialMenu = findViewById(R.id.materialMenu);
    // The toolbar arrow routes to onBackPressed, so it follows the same page-by-page rule as the
    // back key.
    materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
    materialMenu.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });

    setupViewPager();
    TabLayout tabLayout = findViewById(R.id.tab_steps);
    tabLayout.setClickable(false);
    String[] steps = getResources().getStringArray(R.array.steps);
    // Reads the first four step titles, so R.array.steps needs at least four entries or this
    // throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < 4; i++) {
      tabLayout.addTab(tabLayout.newTab().setText(steps[i]));
    }
    tabLayout.setupWithViewPager(viewPager);
  }

  /**
   * Returns true when any sub-item of any service is checked or has a non-zero price; a null or
   * empty list, or one where every item is unchecked at price 0, shows the pick-a-service error
   * and returns false.
   */
  private boolean validateServices() {
    boolean emptyServices = true;
    if (designerServices != null) {
      for (DesignerService designerService : designerServices) {
        for (ServiceSubItem serviceSubItem : designerService.getServiceSubItems()) {
          if ((serviceSubItem.isChecked() || (serviceSubItem.getPrice() != 0))
              ) {
            emptyServices = false;
            break;
          }
        }
      }
    }
    if (emptyServices) {
      showErrorDialogById(R.string.please_pick_service);
      return false;
    }
    return true;
  }
}

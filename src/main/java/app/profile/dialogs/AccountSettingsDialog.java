/*
 * Lets the user view the cached designer's account and change its password or email. The view
 * starts with the username, stored password and email shown read-only, and the password form
 * collapsed to zero height; the change button animates the form open. The submit and save buttons
 * validate input, show progress and send message 98 or 97 to workerHandler. handleMessage runs the
 * blocking API call for that code and posts the response to mainHandler as 354 or 353. That case
 * then updates the cached designer and saves it through dataManager.
 */
package app.profile.dialogs;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuView;
import com.balysv.materialmenu.MaterialMenuDrawable;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.request.ChangePasswordRequest;
import melmevan.com.ezhairprovider.request.RegisterProfileRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import retrofit.RetrofitError;

public class AccountSettingsDialog extends BaseDialogFragment
{

    private TextView changePasswordButton;
    private TextView submitPasswordButton;
    private TextView cancelPasswordButton;

    private TextView editEmailButton;
    private TextView saveEmailButton;

    private View passwordSection;

    private EditText emailField;
    private EditText currentPasswordField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;

    /**
     * Runs three checks in order and stops at the first failure, showing one hint. Each of the
     * three fields must hold at least 6 characters, so exactly 6 passes. The current-password
     * entry must equal the password cached on the designer. The new and confirm entries must
     * match. Returns true only when all three pass, which the submit button needs before it sends
     * message 98.
     */
    private boolean checkPasswordForm()
    {
        if (currentPasswordField.getText().length() < 6 ||
                newPasswordField.getText().length() < 6 ||
                confirmPasswordField.getText().length() < 6)
        {
            showHintResId(R.string.PasswordMinimumLimit);
            return false;
        }

        if (!currentPasswordField.getText().toString().equals(dataManager.getDesigner().getPassword()))
        {
            showHintResId(R.string.InvalidCurrentPassword);
            return false;
        }

        if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString()))
        {
            showHintResId(R.string.PasswodNotMatch);
            return false;
        }

        return true;
    }

    /**
     * Accepts any non-empty text that contains an @, so "a@b" and even "@" pass, while "ab.c"
     * shows the invalid-email hint and returns false.
     */
    private boolean checkEmail()
    {
        if (!emailField.getText().toString().equals("") && emailField.getText().toString().contains("@"))
        {
            return true;
        } else
        {
            showHintResId(R.string.EmailInvalid);
            return false;
        }
    }

    /**
     * Kept so that a new expand or collapse can cancel the one still running.
     */
    ValueAnimator heightAnimator;

    /**
     * Pixel height of the password section as last set by the animator. It starts at 0 to match
     * the collapsed height set in onViewCreated. Every new animation starts from it, so reversing
     * midway continues from where the section is.
     */
    int sectionHeight = 0;

    // Animates the section's height open or closed
    private void animateSection(final View section, boolean isExpand)
    {
        if (heightAnimator != null)
        {
            heightAnimator.cancel();
        }

        if (isExpand)
        {
            // The cast binds before the multiply, so a min_height of 48.5px gives 48 * 3 = 144px
            // as the open height.
            heightAnimator = ValueAnimator.ofInt(sectionHeight, (int) getResources().getDimension(R.dimen.min_height) * 3);
        } else
        {
            heightAnimator = ValueAnimator.ofInt(sectionHeight, 0);
        }

        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // Each frame stores the value in sectionHeight and reapplies the layout params;
                // setLayoutParams is what makes the new height take effect.
                sectionHeight = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = section.getLayoutParams();
                params.height = sectionHeight;
                section.setLayoutParams(params);
            }
        });
        heightAnimator.setDuration(350)
                .start();
    }

    @Override
    public boolean handleMessage(final Message msg)
    {
        // Once the fragment is detached, every message is dropped here without reaching super, so
        // no case below touches the views or resources of a dialog that is gone.
        if (!isAdded()) return false;

        Message message;
        switch (msg.what)
        {
            // Save the new e-mail address in the profile
            case 97:
                // Copies gender (true as 1, false as 0), store, rating, start work, supplies and
                // more from the cached designer, so the typed email is the only value not taken
                // from it.
                RegisterProfileRequest profileRequest = new RegisterProfileRequest()
                        .setGender(dataManager.getDesigner().isGender() ? 1 : 0)
                        .storeId(dataManager.getDesigner().getStore_id())
                        .rating(dataManager.getDesigner().getRating())
                        .email(emailField.getText().toString())
                        .startwork(dataManager.getDesigner().getStartwork())
                        .supplies(dataManager.getDesigner().getSupplies())
                        .more(dataManager.getDesigner().getMore());

                // Both outcomes go back through mainHandler: the response under 353, or the
                // RetrofitError under 153. No case here handles 153; it is left to
                // super.handleMessage.
                message = mainHandler.obtainMessage();
                try
                {
                    BaseResponse baseResponse = NetWorkDataProvider.getInstance().api.putProfile(dataManager.getDesigner().getId(), profileRequest);
                    message.what = 353;
                    message.obj = baseResponse;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError error)
                {
                    message.what = 153;
                    message.obj = error;
                    mainHandler.sendMessage(message);
                }
                break;
            // Change the password
            case 98:
                message = mainHandler.obtainMessage();
                // The confirm field is sent as the new password; checkPasswordForm has already
                // required it to equal the new-password field.
                ChangePasswordRequest request = new ChangePasswordRequest().setPassword(confirmPasswordField.getText().toString());
                try
                {
                    BaseResponse baseResponse = NetWorkDataProvider.getInstance().api.changePassword(dataManager.getDesigner().getId(), request);
                    message.what = 354;
                    message.obj = baseResponse;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError error)
                {
                    message.what = 153;
                    message.obj = error;
                    mainHandler.sendMessage(message);
                }
                break;
            case 354:
                dismissProgress();
                // On a non-success response this case only dismisses progress; the cached password
                // and the open form stay as they were.
                if (((BaseResponse) msg.obj).isSuccess())
                {
                    showHintDialog(getString(R.string.PasswordChangedSuccess));
                    // Replaces the cached designer's password and saves it, so a later
                    // checkPasswordForm compares against the new one.
                    dataManager.getDesigner().setPassword(confirmPasswordField.getText().toString());
                    dataManager.saveDesigner(activity);
                    // Clicking cancel in code collapses the section and restores the change
                    // button, the same path a user's cancel takes.
                    cancelPasswordButton.callOnClick();
                }
                break;
            case 353:
                dismissProgress();
                if (((BaseResponse) msg.obj).isSuccess())
                {
                    showHintResId(R.string.EmailChangedSuccess);
                    dataManager.getDesigner().setEmail(emailField.getText().toString());
                    dataManager.saveDesigner(activity);
                }
                break;
        }
        // Every message, whether handled above or not, also goes to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState)
    {
        return inflater.inflate(R.layout.dialog_account_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        MaterialMenuView back = (MaterialMenuView) view.findViewById(R.id.back_btn);
        back.setState(MaterialMenuDrawable.IconState.ARROW);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        EditText userNameField = view.findViewById(R.id.setting_username_field);
        userNameField.setText(dataManager.getDesigner().getUsername());
        userNameField.setEnabled(false);

        passwordSection = view.findViewById(R.id.setting_password_section);
        // The section starts collapsed at height 0, matching the initial sectionHeight that
        // animateSection starts from.
        ViewGroup.LayoutParams params = passwordSection.getLayoutParams();
        params.height = 0;
        passwordSection.setLayoutParams(params);

        final EditText passwordField = view.findViewById(R.id.setting_password_field);
        passwordField.setText(dataManager.getDesigner().getPassword());
        passwordField.setEnabled(false);
        currentPasswordField = view.findViewById(R.id.setting_current_password_field);
        newPasswordField = view.findViewById(R.id.setting_new_password_field);
        confirmPasswordField = view.findViewById(R.id.setting_confirm_password_field);

        changePasswordButton = view.findViewById(R.id.setting_password_change_btn);
        submitPasswordButton = view.findViewById(R.id.setting_password_save_btn);
        cancelPasswordButton = view.findViewById(R.id.setting_password_cancel_btn);

        // Only the change button shows at first; the three buttons swap visibility on change and
        // on cancel.
        submitPasswordButton.setVisibility(View.GONE);
        cancelPasswordButton.setVisibility(View.GONE);

        changePasswordButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                animateSection(passwordSection, true);

                changePasswordButton.setVisibility(View.GONE);
                submitPasswordButton.setVisibility(View.VISIBLE);
                cancelPasswordButton.setVisibility(View.VISIBLE);
            }
        });

        cancelPasswordButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                animateSection(passwordSection, false);

                changePasswordButton.setVisibility(View.VISIBLE);
                submitPasswordButton.setVisibility(View.GONE);
                cancelPasswordButton.setVisibility(View.GONE);
            }
        });

        submitPasswordButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // On invalid input checkPasswordForm has already shown its hint, and this returns
                // before any progress or network message.
                if (!checkPasswordForm())
                {
                    return;
                }

                showDefaultProgress();
                workerHandler.sendEmptyMessage(98);
            }
        });

        emailField = view.findViewById(R.id.setting_email_field);
        emailField.setText(dataManager.getDesigner().getEmail());
        // The email stays read-only until the edit button enables it.
        emailField.setEnabled(false);

        editEmailButton = view.findViewById(R.id.setting_email_change_btn);
        editEmailButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                editEmailButton.setVisibility(View.GONE);
                saveEmailButton.setVisibility(View.VISIBLE);

                emailField.setEnabled(true);

            }
        });

        saveEmailButton = view.findViewById(R.id.setting_email_save_btn);
        saveEmailButton.setVisibility(View.GONE);
        saveEmailButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The buttons swap back and the field is disabled before validation. An address
                // that fails checkEmail therefore stays in the disabled field with only the hint
                // shown, and edit must be pressed again to change it.
                editEmailButton.setVisibility(View.VISIBLE);
                saveEmailButton.setVisibility(View.GONE);

                emailField.setEnabled(false);

                // The cached email changes only later, in case 353, once the server reports
                // success.
                if (checkEmail())
                {
                    showDefaultProgress();
                    workerHandler.sendEmptyMessage(97);
                }
            }
        });

    }
}

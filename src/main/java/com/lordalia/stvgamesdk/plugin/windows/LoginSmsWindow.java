/*
 * Shows a dialog that signs a user in by phone number, either with an SMS code or with a password
 * remembered from an earlier login on this device. Remembered accounts are kept in accountMap,
 * which is loaded from a file through FileUtil and written back to it; each value is a password
 * and a game name joined by an underscore. initDate fills the form from the newest account, and a
 * dropdown popup lists them all. onClick checks the number, calls Api and passes the result to
 * dealResponse, which saves the account and closes the dialog. The popup is built on the first
 * window focus, and closing without a successful login shows the launcher's TV login again.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.bean.BindResultInfo_SMS;
import com.lordalia.stvgamesdk.plugin.bean.InitInfo;
import com.lordalia.stvgamesdk.plugin.bean.LoginStatus;
import com.lordalia.stvgamesdk.plugin.bean.SendMessage;
import com.lordalia.stvgamesdk.plugin.business.UserLogin;
import com.lordalia.stvgamesdk.plugin.module.ad.UMEvent;
import com.lordalia.stvgamesdk.plugin.net.Api;
import com.lordalia.stvgamesdk.plugin.net.JsonCallback;
import com.lordalia.stvgamesdk.plugin.utils.DensityUtil;
import com.lordalia.stvgamesdk.plugin.utils.FileUtil;
import com.lordalia.stvgamesdk.plugin.utils.LOG;
import com.lordalia.stvgamesdk.plugin.utils.LRULinkedHashMap;
import com.lordalia.stvgamesdk.plugin.utils.MessageResultUitl;
import com.lordalia.stvgamesdk.plugin.utils.PhoneFormatCheckUtils;
import com.lordalia.stvgamesdk.plugin.utils.PreferenceUitl;
import com.lordalia.stvgamesdk.plugin.utils.SelectorUtil;
import com.lordalia.stvgamesdk.plugin.utils.StringUtils;
import com.lordalia.stvgamesdk.plugin.utils.ToastUtil;
import com.lordalia.stvgamesdk.plugin.utils.Util;
import com.lordalia.stvgamesdk.plugin.utils.Utils;
import com.lordalia.stvgamesdk.plugin.widgets.PercentLinearLayout;
import com.lordalia.stvgamesdk.plugin.widgets.PercentRelativeLayout;
import com.lordalia.stvgamesdk.plugin.widgets.TimeButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("ALL")
@Deprecated
public class LoginSmsWindow extends BaseDialog implements View.OnClickListener {
    /**
     * initView puts these public tag constants on the edit fields and buttons so a holder of a
     * bare View can see what kind of control it is.
     */
    public static final String TAG_EDIT_TEXT = "tag_edit_text";
    public static final String TAG_NORMAL_BUTTON = "tag_normal_button";
    public static final String TAG_KEYBOARD = "tag_keyboard";

    public static final String TAG = "LoginSmsWindow";

    /**
     * Placeholder that fills the code field when a saved password exists. The login click compares
     * the field with this text to choose password login over SMS login, and it is four characters,
     * so IdenCodeWatcher also makes login focusable and moves focus there.
     */
    private static final String STR_TEMP = "....";

    /**
     * Static, so the password chosen for the current number outlives this instance. It is set when
     * an account is prefilled or picked, and again on each login click; dealResponse stores it
     * under the number after a successful login.
     */
    private static String pwd;
    public static final String PHONE_NUMBER = "LoginSmsWindowNumber";
    private static final String IS_PHONE = "LoginSmsWindowIsPHone";
    /**
     * Saved phone numbers in display order, newest first. It is rebuilt from accountMap's keys by
     * initDate, and both adapters and the item click index into it by list position.
     */
    private List<String> phnumList = new ArrayList<>();//phone number list
    private EditText phoneNumber;
    private EditText code;
    private TimeButton getCode;
    private Button login;
    private TextView bt_change_phnum;
    private String number;
    private String code_iden;
    private PopupWindow popupWindow;
    private ListView listView;
    /**
     * Maps each 11-digit number to "password_gameName". It is replaced by the file contents in
     * initDate, and saveToLocal and deleteFromLocal change it and write the whole map back.
     */
    private LRULinkedHashMap<String, String> accountMap = new LRULinkedHashMap<String, String>(10);

    /**
     * Static like pwd. Together with currentNumber it lets saveToLocal skip a rewrite when the
     * same number logs in again for the same game.
     */
    private static String currentGame;//当前正在登录的游戏

    private static String currentNumber;//当前正在登录的的手机号
    private PhnumAdater phnumAdater;
    private TVPhnumAdater tvPhnumAdater;
    private PercentLinearLayout percentLinearLayout2;
    private EditText mCurrentFocus;
    private TopBarLayout topBarLayout;
    private ImageView iv_direction;
    /**
     * Optional listener; every login outcome, success or failure, is reported to it with
     * onComplete, and each call is null-checked.
     */
    private LoginStatus loginStatus;
    /**
     * Read by the dismiss listener: when it is false, dismissing sends the user back to the
     * launcher's TV login. onShow resets it, and dealResponse sets it to true before it calls
     * dismiss.
     */
    private boolean loginSuccess;
    private int logining;


    /**
     * Nothing is built here; views are bound in initView, and the saved accounts are loaded later,
     * when the window first gains focus.
     */
    public LoginSmsWindow(Context context, LoginStatus loginStatus) {
        super(context);
        this.loginStatus = loginStatus;
    }

    @Override
    public int getBackGroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_login_sms_window_phone;
    }

    @Override
    public void initView(View view) {
        LOG.e(TAG, " --- initView ---");
        percentLinearLayout2 = view.findViewById(R.id.percentLinearLayout2);
        phoneNumber = view.findViewById(R.id.plugin_et_phone);
        code = view.findViewById(R.id.plugin_et_code);
        getCode = view.findViewById(R.id.bt_getCode_plugin);
        // The get-code and login buttons get their background from SelectorUtil, built in code
        // with mContext, rather than from the layout.
        getCode.setBackgroundDrawable(SelectorUtil.getCouponPaySelector(mContext));
        login = view.findViewById(R.id.bt_login_plugin);
        login.setBackgroundDrawable(SelectorUtil.getCouponPaySelector(mContext));
        bt_change_phnum = view.findViewById(R.id.bt_change_phnum);
        iv_direction = view.findViewById(R.id.iv_direction);

        /** 设置监听事件 **/
        getCode.setOnClickListener(this);
        login.setOnClickListener(this);

        /** 改变文字的颜色 **/
        bt_change_phnum.setFocusable(true);
        bt_change_phnum.setClickable(true);
        bt_change_phnum.setOnClickListener(this);
        // The change-number text can take focus so a remote or D-pad can reach it; its color shows
        // whether it holds focus.
        bt_change_phnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    bt_change_phnum.setTextColor(Color.parseColor("#6fb538"));
                else
                    bt_change_phnum.setTextColor(Color.parseColor("#999999"));
            }
        });

        /** tag **/
        phoneNumber.setTag(TAG_EDIT_TEXT);
        // Tags the two edit fields and the two action buttons with the kind constants declared at
        // the top of the class.
        code.setTag(TAG_EDIT_TEXT);
        getCode.setTag(TAG_NORMAL_BUTTON);
        login.setTag(TAG_NORMAL_BUTTON);

        topBarLayout = view.findViewById(R.id.rl_title);
        // The top bar's action only dismisses, so it runs the same dismiss listener as any other
        // close.
        topBarLayout.setTitleAndAction("手机号登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        /** 友盟 **/
        getCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the two action buttons is reported to UMEvent as a named event, apart
                // from the click events sent from onClick.
                if (hasFocus) UMEvent.onEvent(mContext, "SMSLOGIN_code_btn_selected");
            }
        });
        login.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) UMEvent.onEvent(mContext, "SMSLOGIN_login_btn_selected");
            }
        });
        // Pressing down from the number field jumps straight to the get-code button.
        // PhoneNumberWathcer only lets that button take focus once the number is complete.
        phoneNumber.setNextFocusDownId(getCode.getId());

        // initEvent must run after the fields above are bound, because it attaches watchers to
        // phoneNumber and code.
        initEvent();
    }


    /**
     * Reloads accountMap from the file and prefills the form with the newest account. It runs when
     * the popup is built and again after each deletion, so a deletion also refills the number
     * field.
     */
    private void initDate() {
        LOG.e(TAG, " --- initDate ---");
        accountMap = getInfoFromLocal();
        if (accountMap != null && accountMap.size() > 0) {
            // The map's keys are copied in iteration order and then reversed, so the entry that
            // iterates last comes first in the list and is the one prefilled.
            phnumList = Arrays.asList(accountMap.keySet().toArray(new String[0]));
            Collections.reverse(phnumList);


            // The number is assumed to be exactly 11 digits: substring(7, 11) throws on anything
            // shorter.
            if (!StringUtils.isEmpty(phnumList.get(0))) {
                currentNumber = phnumList.get(0);
                // The stored value is split on "_" with the password at index 0 and the game name
                // at index 1; for example "abc_Game" gives pwd "abc" and currentGame "Game".
                String[] gamenameAndpwd = accountMap.get(currentNumber).split("_");
                pwd = gamenameAndpwd[0];
                currentGame = gamenameAndpwd[1];
                // Turns 11 digits into the 3-4-4 display form, for example 13812345678 becomes
                // "138 1234 5678", 13 characters. This matches what PhoneNumberWathcer builds from
                // typed input.
                String numberText = String.format("%s %s %s", currentNumber.substring(0, 3), currentNumber.substring(3, 7), currentNumber.substring(7, 11));
                phoneNumber.setText(numberText);
                phoneNumber.setSelection(numberText.length());

                // A saved password turns the code field into a masked text field holding the
                // STR_TEMP placeholder, which signals password login. Without one, the field stays
                // a visible numeric input for an SMS code.
                if (!TextUtils.isEmpty(pwd)) {
                    code.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    code.setText(STR_TEMP);
                } else {
                    code.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                }
                LOG.e(TAG, " --- initDate --- oName:" + currentNumber + ",ocurentGame:" + currentGame);
            }
            bt_change_phnum.setVisibility(View.VISIBLE);
            iv_direction.setVisibility(View.VISIBLE);
        } else {
            // With no saved accounts the code field is cleared and made numeric, and the
            // change-number controls are hidden but keep their space in the layout.
            code.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_NUMBER);
            code.setText("");
            bt_change_phnum.setVisibility(View.INVISIBLE);
            iv_direction.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the dropdown of saved numbers only once; it is called from onWindowFocusChanged
     * because the popup width comes from percentLinearLayout2, which has no measured width before
     * layout.
     */
    @SuppressWarnings("deprecation")
    private void initPopWindow() {
        LOG.e(TAG, " --- initPopWindow  1 ---");
        // Returns early on later focus changes. The dismiss listener sets popupWindow to null, so
        // the popup, and the prefill done by initDate, are rebuilt the next time the dialog gains
        // focus.
        if (popupWindow != null && listView != null) return;
        LOG.e(TAG, " --- initPopWindow  2 ---");
        initDate();

        listView = new ListView(mContext);
        listView.setDivider(new ColorDrawable(Color.parseColor("#999999")));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(Color.parseColor("#999999"));
        listView.setPadding(1, 1, 1, 1);
        // Lets views inside a row take focus, which the TV rows need so their OK and delete
        // buttons can each be reached with a D-pad.
        listView.setItemsCanFocus(true);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);

        // Phone devices get rows with a delete area, and a tap on the row selects the number.
        // Other devices get rows with separate focusable OK and delete buttons.
        if (DensityUtil.isPhone(mContext)) {
            phnumAdater = new PhnumAdater();
            listView.setAdapter(phnumAdater);
        } else {
            tvPhnumAdater = new TVPhnumAdater();
            listView.setAdapter(tvPhnumAdater);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LOG.i(TAG, " onItemClick position:" + position);
                // Uses the same position rules as the adapters: the row index points into
                // phnumList, and the number is then looked up in accountMap.
                String phnum = phnumList.get(position);
                if (TextUtils.isEmpty(phnum)) return;
                // Formats the number like initDate does. Setting all 13 characters at once makes
                // PhoneNumberWathcer see count 13 and move focus to get-code.
                String numberText = String.format("%s %s %s", phnum.substring(0, 3), phnum.substring(3, 7), phnum.substring(7, 11));

                String[] gamenameAndpwd = accountMap.get(phnum).split("_");

                pwd = gamenameAndpwd[0];
                currentGame = gamenameAndpwd[1];

                phoneNumber.setText(numberText);
                if (!TextUtils.isEmpty(pwd)) {
                    code.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    code.setText(STR_TEMP);
                } else {
                    code.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                    code.setText("");
                }
                hidePopWindow();
            }
        });

        // A zero width here would give a zero-width popup, which is why this method waits for
        // window focus.
        int width = percentLinearLayout2.getWidth();
        // The popup is focusable, so while it is open key events go to the list instead of the
        // dialog.
        popupWindow = new PopupWindow(listView, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.windowAnimal);
    }

    /**
     * Shows the dropdown under the number field, or a toast when no account is saved.
     */
    @SuppressWarnings("deprecation")
    private void showPopWindow() {
        if (accountMap == null || accountMap.size() <= 0) {
            ToastUtil.show(mContext, "您目前暂无其他账号");
        } else {
            if (popupWindow != null && !popupWindow.isShowing()) {
                // Below Android N the popup is anchored with showAsDropDown. From N on, its
                // position is worked out from the field's screen position: x is 0 and y is the
                // field's top plus its height.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    popupWindow.showAsDropDown(phoneNumber);
                } else {
                    // getLocationOnScreen writes x into pos[0] and y into pos[1]; only y is used.
                    int[] pos = new int[2];
                    phoneNumber.getLocationOnScreen(pos);
                    popupWindow.showAtLocation(phoneNumber, Gravity.NO_GRAVITY, 0, pos[1] + phoneNumber.getHeight());
                }
                if (listView != null)
                    listView.requestFocus();//获取焦点
            }
        }
    }

    private void hidePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Sets up the show and dismiss listeners and the two text watchers; initView calls it once.
     */
    private void initEvent() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing without a successful login goes back to the TV login. dealResponse sets
                // loginSuccess before it calls dismiss, so a successful login does not trigger
                // this.
                if (!loginSuccess) {
                    Launcher.getInstance().showLoginTv();
                }
                // Clearing only popupWindow lets initPopWindow's guard let a rebuild happen on the
                // next window focus.
                popupWindow = null;
                onUMEventEnd();
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LOG.i(TAG, " ==  OnShowListener == ");
                // Each time the dialog is shown, the success flag starts over, so a dialog reused
                // after a success still falls back to the TV login when closed.
                loginSuccess = false;
                onUMEventStart();
            }
        });


        phoneNumber.addTextChangedListener(new PhoneNumberWathcer());

        code.addTextChangedListener(new IdenCodeWatcher());

    }

    /**
     * Inserts spaces while the user types, so the field reads 3-4-4. Only the get-code button
     * becomes focusable, and only once all 13 characters are there.
     */
    private class PhoneNumberWathcer implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LOG.e(TAG, "onTextChanged s  ：" + s.toString() + " ,count:" + count + "  ,before:" + before + "  ,start:" + start);
            int length = s.toString().length();
            // Only single-character inserts are reformatted. For example typing the fourth digit
            // turns "1381" into "138 1", and the eighth turns "138 12345" into "138 1234 5". The
            // setText call runs this watcher again with count equal to the whole text length, so
            // it does not loop.
            if (count == 1) {
                if (length == 4) {
                    String startString = s.subSequence(0, 3).toString();
                    String endString = s.subSequence(3, length).toString();
                    phoneNumber.setText(startString + " " + endString);
                } else if (length == 9) {
                    String startString = s.subSequence(0, 8).toString();
                    String endString = s.subSequence(8, length).toString();
                    phoneNumber.setText(startString + " " + endString);
                }
            }
            // 13 is 11 digits plus two spaces.
            getCode.setFocusable(s.length() >= 13);
            // Typing adds one character at a time, so count is 13 only when the full formatted
            // number is set at once, as by the dropdown or a paste.
            if (count == 13) {
                getCode.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the cursor at the end, because each setText reformat would otherwise move it.
            phoneNumber.setSelection(phoneNumber.getText().toString().length());
            // Clearing the number also clears the code field and makes it numeric again, so a
            // leftover STR_TEMP cannot start a password login for a different number.
            if (phoneNumber.getText().toString().length() == 0) {
                code.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                code.setText("");
            }
        }
    }

    /**
     * Makes login focusable once the code field holds at least four characters, and moves focus
     * there when four arrive at once, as when STR_TEMP is set.
     */
    private class IdenCodeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LOG.e(TAG, "onTextChanged s  ：" + s.toString() + " ,count:" + count + "  ,before:" + before + "  ,start:" + start);
            login.setFocusable(s.length() >= 4);
            if (count == 4) {
                login.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the cursor at the end of the code field after every change.
            code.setSelection(code.getText().toString().length());
        }

    }

    private void saveToLocal(String name, String pwdCode, String gameName) {
        // Does nothing when the number is already stored and matches both currentNumber and
        // currentGame. Otherwise the entry is removed and put back, which makes it the newest if
        // the map keeps insertion order, and the whole map is written to the file.
        LOG.i(TAG, "save ==== name:" + name + ",gamestr:" + gameName);
        /** 已登录 **/
        if (accountMap.containsKey(name) && name.equalsIgnoreCase(currentNumber) && currentGame.equalsIgnoreCase(gameName))
            return;
        // Removing first, rather than only overwriting, matters because initDate treats the last
        // key in iteration order as the newest.
        if (accountMap.containsKey(name)) {
            accountMap.remove(name);
        }
        accountMap.put(name, pwdCode);
        FileUtil.saveObjectToFile(mContext, accountMap, FileUtil.PHACCOUNT_FILE_NAME);
    }

    /**
     * Removes the number if present and always writes the map back, even when nothing changed.
     */
    private void deleteFromLocal(String name) {
        if (accountMap.containsKey(name)) {
            accountMap.remove(name);
        }
        FileUtil.saveObjectToFile(mContext, accountMap, FileUtil.PHACCOUNT_FILE_NAME);
    }

    /**
     * A missing or unreadable file gives an empty map built with the same capacity, 10, as the
     * field's first value, so callers never get null.
     */
    private LRULinkedHashMap<String, String> getInfoFromLocal() {
        LRULinkedHashMap<String, String> map = FileUtil.getObjectFromFile(mContext, FileUtil.PHACCOUNT_FILE_NAME);
        return map != null ? map : new LRULinkedHashMap<String, String>(10);
    }

    /**
     * Reads a stored flag under IS_PHONE and returns false when it was never saved.
     */
    private boolean isPhoneDevice(Context context) {
        boolean isPhone = PreferenceUitl.getInstance(context).getBoolean(IS_PHONE, false);
        LOG.i("TAG", String.valueOf(isPhone));
        return isPhone;
    }


    public static void main(String[] args) {
    }

/*********************************************************     点击事件            *****************************************************************/

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The get-code branch checks the number, clears and resets the code field, and asks Api to
        // send a code for the "login" purpose.
        if (id == R.id.bt_getCode_plugin) {
            UMEvent.onEvent(mContext, "SMSLOGIN_code_btn_clicked");
            String phoneText = phoneNumber.getText().toString().trim();

            if (TextUtils.isEmpty(phoneText)) {
                ToastUtil.show(mContext, "手机号不能为空");
                return;
            }

            // The displayed text contains spaces, so it goes through formatPhoneNum before
            // isPhoneLegal checks it and before it is sent.
            number = PhoneFormatCheckUtils.formatPhoneNum(phoneText);
            if (!PhoneFormatCheckUtils.isPhoneLegal(number)) {
                ToastUtil.show(mContext, "请输入正确的手机号");
                return;
            } else {
                // setBegainCount is turned on before the request and back off in every callback
                // path, success, rejected or failed.
                getCode.setBegainCount(true);
                code.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                code.setText("");
                // The code field has just been cleared, so a STR_TEMP placeholder left from a
                // prefilled account cannot turn the next login into a password login.
                Api.sendMessage(number, "login", new JsonCallback<SendMessage>() {

                    @Override
                    public void onError(Exception e) {
                        LOG.i(TAG, "getPhoneCode onError:" + e.getMessage());
                        getCode.setBegainCount(false);
                        ToastUtil.show(mContext, e.getMessage());
                    }


                    @Override
                    public void onResponse(SendMessage response) {
                        // MessageResultUitl decides whether the server accepted the request. Only
                        // then does focus move to the code field so the user can type the code.
                        boolean efficacy = MessageResultUitl.isEfficacy(response);
                        if (efficacy) {
                            LOG.i(TAG, "获取验证码处理： ---  currentThread:" + Thread.currentThread().getName());
                            mCurrentFocus = code;
                            code.setFocusable(true);
                            code.requestFocus();
                            getCode.setBegainCount(false);
                        } else {
                            getCode.setBegainCount(false);
                        }
                    }
                });
            }
        } else if (id == R.id.bt_login_plugin) {
            // The login branch reads both fields, checks that they are not empty and that the
            // number is valid, then picks password or SMS login.
            UMEvent.onEvent(mContext, "SMSLOGIN_login_btn_clicked");
            String phoneText = phoneNumber.getText().toString().trim();
            code_iden = code.getText().toString().trim();
            if (TextUtils.isEmpty(phoneText)) {
                ToastUtil.show(Launcher.activity, "手机号不能为空");
                return;
            }
            if (TextUtils.isEmpty(code_iden)) {
                ToastUtil.show(Launcher.activity, "验证码不能为空");
                return;
            }
            /** 验证手机号码 **/
            number = PhoneFormatCheckUtils.formatPhoneNum(phoneText);
            if (!PhoneFormatCheckUtils.isPhoneLegal(number)) {
                ToastUtil.show(mContext, "请输入正确的手机号");
                return;
            } else {
                // The loading view is shown before the request. Both callbacks of both login calls
                // hide it, including onError.
                showLoadingView();
                // A number not yet stored gets a new password, Util.md5 of a Util.genSessCode(11)
                // value. A stored number reuses index 0 of its saved value, so the same password
                // goes with that number across logins.
                if (!accountMap.containsKey(number)) {
                    String key = Util.genSessCode(11);
                    pwd = Util.md5(key);
                } else {
                    pwd = accountMap.get(number).split("_")[0];
                }

                // Password login is chosen only when the code field still holds the placeholder
                // exactly, compared without case. Any other text is sent as an SMS code.
                boolean isPWDLogin = code_iden.equalsIgnoreCase(STR_TEMP);

                // The number is saved to preferences before the request, whatever its result.
                PreferenceUitl.getInstance(mContext).saveString(PHONE_NUMBER, number);
                InitInfo initInfo = Launcher.getInstance().getInitInfo();
                LOG.i(TAG, " ------ isPWDLogin:" + isPWDLogin);
                // Password login sends the VMacNum from InitInfo; SMS login sends the UuidInt
                // instead. Both values go out as strings, and both successful responses end in
                // dealResponse.
                if (isPWDLogin) {
                    LOG.i(TAG, " ------ isPWDLogin true number ===> " + number);
                    Api.xyPWDLogin(Launcher.mAppName, number, pwd, initInfo.getVMacNum() + "", "phone", new Api.ApiCallback<BindResultInfo_SMS>() {
                        @Override
                        public void onError(Exception e) {
                            hideLoadingView();
                            e.printStackTrace();
                            if (loginStatus != null)
                                loginStatus.onComplete(false);
                            String message = e.getMessage();
                            ToastUtil.show(Launcher.activity, TextUtils.isEmpty(message) ? "服务器正忙，请稍后重试..." : message);
                        }

                        @Override
                        public void onResponse(BindResultInfo_SMS response) {
                            hideLoadingView();
                            LOG.i(TAG, "密码登录 ---  currentThread:" + Thread.currentThread().getName());
                            LoginSmsWindow.this.dealResponse(response);
                        }
                    });
                } else {
                    LOG.i(TAG, " ------ isPWDLogin false number ===> " + number);
                    // Besides the code, SMS login sends pwd, so a new number's generated password
                    // reaches the server here and is saved locally after success. Unlike password
                    // login, a failure shows no toast.
                    Api.phnumberLogin(Launcher.mAppName, number, initInfo.getUuidInt() + "", code_iden, pwd, new Api.ApiCallback<BindResultInfo_SMS>() {
                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            hideLoadingView();
                            if (loginStatus != null)
                                loginStatus.onComplete(false);
                        }

                        @Override
                        public void onResponse(BindResultInfo_SMS response) {
                            hideLoadingView();
                            LoginSmsWindow.this.dealResponse(response);
                        }
                    });
                }
            }
        } else if (id == R.id.bt_change_phnum) {
            showPopWindow();
        }
    }


    /**
     * 0.快捷登录逻辑处理
     */
    private void dealResponse(BindResultInfo_SMS response) {
        // Shared end point for both login kinds. On success it records the user, reports success,
        // and saves the account; otherwise it reports failure and shows the server's message.
        if (response.getFlag().equals("success")) {
            // Set before dismiss so the dismiss listener sees a successful login and does not
            // reopen the TV login.
            loginSuccess = true;
            dismiss();
            UserLogin.setXYAccountName(response.getXyCloudUserName());
            UserLogin.setUserNickName(response.getUserNickName());
            InitInfo.saveAotuLoginname(mContext, response.getUserNickName());
            if (loginStatus != null)
                loginStatus.onComplete(true);
            // Builds the stored value in the "password_gameName" form that initDate and the
            // adapters split on "_". The app name from Utils is used both as the game part and as
            // the gameName compared in saveToLocal.
            String pwdCode = pwd + "_" + Utils.getAPPName(mContext);
            //登陆成功，保存游戏名字和游戏密码至本地
            saveToLocal(number, pwdCode, Utils.getAPPName(mContext));
            LOG.i("登陆成功", "");
        } else {
            if (loginStatus != null)
                loginStatus.onComplete(false);
            // The toast only appears when the response has both a flag and a message.
            if (!TextUtils.isEmpty(response.getFlag()) && (!TextUtils.isEmpty(response.getMessage()))) {
                ToastUtil.show(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses again after the default back handling, so the dialog closes and runs its
        // dismiss listener.
        super.onBackPressed();
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes any open dropdown first and then the dialog. The event is still passed to
        // super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    hidePopWindow();
                    dismiss();
                    break;
                default:

                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LOG.e(TAG, " ---  onWindowFocusChange  ---");
        // Every focus change calls initPopWindow, but its guard makes this build the popup at most
        // once until the next dismiss.
        initPopWindow();
    }

/*************************************************************     手机号登录适配器            ***********************************************************/
    private class PhnumAdater extends BaseAdapter {
        /**
         * Rows come straight from phnumList, so notifyDataSetChanged only shows new data after
         * initDate has replaced that list.
         */
        @Override
        public int getCount() {
            return phnumList.size();
        }

        @Override
        public String getItem(int position) {
            if (phnumList == null || phnumList.size() == 0)
                return null;//防止数据未初始化
            return phnumList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PHViewHolder phnumViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_phnum_choose_item_ph, parent, false);
                phnumViewHolder = new PHViewHolder();
                phnumViewHolder.tv_gamename = convertView.findViewById(R.id.tv_gamename);
                phnumViewHolder.tv_phnum = convertView.findViewById(R.id.tv_phnum);
                phnumViewHolder.rl_delete = convertView.findViewById(R.id.rl_delete);
                phnumViewHolder.rl_root = convertView.findViewById(R.id.rl_root);
                convertView.setTag(phnumViewHolder);
            } else {
                phnumViewHolder = (PHViewHolder) convertView.getTag();
            }
            bindViewHolder(phnumViewHolder, position);

            return convertView;
        }
    }

    /**
     * Row views for phone rows: the number, the game name, and a delete area. Tapping the row is
     * handled by the list's item click listener.
     */
    private class PHViewHolder {
        private TextView tv_gamename;
        private TextView tv_phnum;
        private PercentRelativeLayout rl_delete;
        private PercentRelativeLayout rl_root;
    }


    /****************************************************************     电视适配器            ********************************************************************/

    private class TVPhnumAdater extends BaseAdapter {

        /**
         * TV version of the adapter, reading the same phnumList but with a layout that has OK and
         * delete buttons.
         */
        @Override
        public int getCount() {
            return phnumList.size();
        }

        @Override
        public String getItem(int position) {
            if (phnumList == null || phnumList.size() == 0)
                return null;//防止数据未初始化
            return phnumList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_phnum_choose_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_gamename = convertView.findViewById(R.id.tv_gamename);
                viewHolder.tv_phnum = convertView.findViewById(R.id.tv_phnum);
                viewHolder.bt_delete = convertView.findViewById(R.id.bt_delete);
                viewHolder.bt_ok = convertView.findViewById(R.id.bt_ok);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            bindViewHolder(viewHolder, position);
            return convertView;
        }

    }

    /**
     * Fills a phone row. The game name is index 1 of the stored value, and the delete area asks
     * for confirmation before it removes the number.
     */
    private void bindViewHolder(PHViewHolder phnumViewHolder, int position) {
        final String phnum = phnumList.get(position);
        // Rows with an empty number are returned unbound. Any number that is present must be 11
        // digits for the substrings.
        if (TextUtils.isEmpty(phnum)) return;
        final String phnumStr = String.format("%s %s %s", phnum.substring(0, 3), phnum.substring(3, 7), phnum.substring(7, 11));
        String gameName = accountMap.get(phnum).split("_")[1];
        phnumViewHolder.tv_phnum.setText(phnumStr);
        phnumViewHolder.tv_gamename.setText("最近登陆 : " + gameName);
        phnumViewHolder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirm(phnum, phnumAdater);
            }
        });
    }

    /**
     * Fills a TV row. Its OK button does the same as the phone list's item click: it sets the
     * number, restores pwd and currentGame, sets up the code field and closes the popup.
     */
    private void bindViewHolder(ViewHolder viewHolder, int position) {
        final String phnum = phnumList.get(position);
        if (TextUtils.isEmpty(phnum)) return;
        final String phnumStr = String.format("%s %s %s", phnum.substring(0, 3), phnum.substring(3, 7), phnum.substring(7, 11));

        String gameName = accountMap.get(phnum).split("_")[1];
        viewHolder.tv_phnum.setText(phnumStr);
        // Both buttons are made focusable so a D-pad can move between them inside the row; this
        // relies on setItemsCanFocus in initPopWindow.
        viewHolder.bt_ok.setFocusable(true);
        viewHolder.bt_delete.setFocusable(true);
        viewHolder.tv_gamename.setText(gameName);

        /** 确定 **/
        viewHolder.bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber.setText(phnumStr);
                String[] gamenameAndpwd = accountMap.get(phnum).split("_");

                pwd = gamenameAndpwd[0];
                currentGame = gamenameAndpwd[1];

                if (!TextUtils.isEmpty(pwd)) {
                    code.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    code.setText(STR_TEMP);
                } else {
                    code.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                    code.setText("");
                }
                hidePopWindow();
            }
        });

        /** 删除 **/
        viewHolder.bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirm(phnum, tvPhnumAdater);
            }
        });
    }

    /**
     * Asks through MyAlertDialog before deleting. On confirm it removes the number from the file,
     * reloads the list, refreshes the adapter that asked, and closes the popup when no account is
     * left.
     */
    private void deleteConfirm(final String phnum, final BaseAdapter adapter) {
        final MyAlertDialog alertDialog = MyAlertDialog.getInstance(mContext);
        alertDialog.setAlertMes("您确定要删除账号" + phnum + " 吗？");
        alertDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFromLocal(phnum);
                // initDate also prefills the form again from whichever account is now newest.
                initDate();
                adapter.notifyDataSetChanged();
                if (accountMap == null || accountMap.size() <= 0) {
                    hidePopWindow();
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Row views for TV rows: the number, the game name, an OK button and a delete button.
     */
    private class ViewHolder {
        private TextView tv_gamename;
        private TextView tv_phnum;
        private Button bt_ok;
        private Button bt_delete;
    }
}

/*
 * A composite input field on ConstraintLayout that inflates a layout with an EditText, a clear
 * icon, an optional right icon, a bottom line and an error label. The constructor reads every
 * styled attribute into fields first, then the init methods apply those fields to the child views.
 * An inner TextWatcher drives runtime behaviour. In phone style it regroups the text with spaces
 * and moves the cursor; after each change it notifies the listener, hides the error label, toggles
 * the clear icon, and hides the keyboard once 13 characters are reached. Callers register
 * listeners, set errors or text, and can reach the child views directly.
 */
package com.rm.kit.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rm.kit.widget.R;
import com.rm.kit.widget.util.KeyboardUtils;

/**
 * <pre>
 *     Summary: 统一封装EditText控件
 * </pre>
 */
public class PowerEditText extends ConstraintLayout {
    private static final String TAG = "PowerEditText";
    /**
     * Accepted values of the pet_inputType attribute, matched in setInputType; any other value
     * leaves the EditText's input type unchanged.
     */
    private static final String INPUT_TYPE_TEXT = "text";
    private static final String INPUT_TYPE_PHONE = "phone";
    private static final String INPUT_TYPE_NUMBER = "number";
    private static final String INPUT_TYPE_PASSWORD = "password";
    /**
     * 隐藏图标
     */
    private static final int HIDE_IMG = -1;
    /**
     * 默认文字颜色
     */
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#000000");
    /**
     * 默认文字Hint颜色
     */
    private static final int DEFAULT_TEXT_HINT_COLOR = Color.parseColor("#000000");
    /**
     * 默认输入框底部边线颜色
     */
    private static final int DEFAULT_TEXT_BASE_LINE_COLOR = Color.parseColor("#000000");
    /**
     * 默认底部边线高度
     */
    private static final int DEFAULT_TEXT_BASE_LINE_HEIGHT = -1;

    /**
     * Called from the inner watcher: onAfterTextChanged runs after every edit with the EditText's
     * current text, and onAfterPhoneInputComplete runs from autoHideKeyBoard when the text reaches
     * 13 characters.
     */
    public interface OnPowerEditTextChangeListener {
        /**
         * 变化回调
         */
        void onAfterTextChanged(Editable s);

        /**
         * 手机号输入后隐藏输入法
         */
        void onAfterPhoneInputComplete();
    }

    /**
     * Notified by onRightViewClick, which is attached only when a pet_rightImg resource was given.
     */
    public interface OnPowerEditTextRightClickListener {
        /**
         * 右侧图标点击
         *
         * @param view
         */
        void onRightIconClick(View view);
    }

    private Context mContext;
    /**
     * 编辑框
     */
    private EditText mEditText;
    /**
     * 右侧图标
     */
    private ImageView mIvRight;
    /**
     * 清除图标
     */
    private ImageView mIvClear;
    /**
     * 底边线
     */
    private View mBaseLine;
    /**
     * 异常信息
     */
    private TextView mTvError;
    /**
     * 最大长度
     */
    private int mMaxLength;
    /**
     * 分割线颜色
     */
    private int mBaseLineColor;
    /**
     * 提示文字
     */
    private String mHint;
    private int mHintColor;
    /**
     * HIDE_IMG (-1) means no pet_rightImg was supplied, so initRightView leaves the right icon
     * untouched.
     */
    private int mRightSourceId = -1;
    /**
     * 文字颜色
     */
    private int mTextColor;
    /**
     * Raw pet_inputType string; null or empty means plain text, see setInputType.
     */
    private String mInputType;
    /**
     * Asset path handed to Typeface.createFromAsset, used only when not empty.
     */
    private String mTextTypeFace;
    /**
     * 分割线高度
     */
    private float mBaseLineHeight;
    private float mEditWidth;
    private int mClearSourceId = -1;
    private float mEditHeight;
    /**
     * When false, the clear icon gets no image or click listener, and afterTextChanged never makes
     * it visible.
     */
    private boolean isClearShow;
    /**
     * 错误信息隐藏时是否占位
     */
    private boolean isErrorShow;

    /**
     * This is the only constructor, so the view is built from XML with attributes; init runs after
     * super because it inflates children into this ViewGroup.
     */
    public PowerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    /**
     * 变化监听
     */
    private OnPowerEditTextChangeListener mOnPowerEditTextChangeListener;

    /**
     * 初始化
     *
     * @param attrs
     */
    private void init(final AttributeSet attrs) {
        // Inflates into this view itself, so the child views below are found by findViewById on
        // this.
        View.inflate(mContext, R.layout.power_edittext_layout, this);
        mEditText = findViewById(R.id.power_edit_text);
        mIvClear = findViewById(R.id.power_iv_clear);
        mTvError = findViewById(R.id.power_tv_error);
        mBaseLine = findViewById(R.id.power_divide_line_horizontal);
        mIvRight = findViewById(R.id.power_iv_right);
        // All attributes are copied into fields before any init step, because those steps read the
        // fields rather than the TypedArray.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.PowerEditText);
        mRightSourceId = ta.getResourceId(R.styleable.PowerEditText_pet_rightImg, HIDE_IMG);
        mClearSourceId = ta.getResourceId(R.styleable.PowerEditText_pet_clearImg, R.drawable.clear_white);
        mBaseLineColor = ta.getColor(R.styleable.PowerEditText_pet_baseLineColor, DEFAULT_TEXT_BASE_LINE_COLOR);
        mBaseLineHeight = ta.getDimension(R.styleable.PowerEditText_pet_baseLineHeight, DEFAULT_TEXT_BASE_LINE_HEIGHT);
        isClearShow = ta.getBoolean(R.styleable.PowerEditText_pet_clearShow, true);
        isPhoneStyle = ta.getBoolean(R.styleable.PowerEditText_pet_phoneStyle, false);
        isErrorShow = ta.getBoolean(R.styleable.PowerEditText_pet_errorShow, false);
        mTextColor = ta.getColor(R.styleable.PowerEditText_pet_textColor, DEFAULT_TEXT_COLOR);
        mHintColor = ta.getColor(R.styleable.PowerEditText_pet_textColorHint, DEFAULT_TEXT_HINT_COLOR);
        mHint = ta.getString(R.styleable.PowerEditText_pet_textHint);
        // HIDE_IMG (-1) is reused here as the no-maximum sentinel that initEditText checks.
        mMaxLength = ta.getInt(R.styleable.PowerEditText_pet_maxLength, HIDE_IMG);
        mInputType = ta.getString(R.styleable.PowerEditText_pet_inputType);
        mTextTypeFace = ta.getString(R.styleable.PowerEditText_pet_textTypeFace);
        // The fallback 309 is used unconverted, so it is 309 pixels, since getDimension returns
        // pixels.
        mEditWidth = ta.getDimension(R.styleable.PowerEditText_pet_inputWidth, 309);
        // Recycled right after reading; the TypedArray must not be touched after this.
        ta.recycle();
        /**
         * 编辑框初始化
         */
        initEditText();
        /**
         * 初始化清除图标
         */
        initClearView();
        /**
         * 右侧图标
         */
        initRightView();
        /**
         * 分割线
         */
        initDividerView();
        /**
         * 异常信息隐藏
         */
        initErrorView();
    }

    /**
     * isErrorShow chooses whether a hidden error label keeps its space (INVISIBLE) or collapses
     * (GONE); afterTextChanged reuses the same choice when an edit hides an error.
     */
    private void initErrorView() {
        if (isErrorShow) {
            mTvError.setVisibility(INVISIBLE);
        } else {
            mTvError.setVisibility(GONE);
        }
    }

    /**
     * 初始化右侧图标
     */
    private void initRightView() {
        // The image, visibility and click listener are applied only when a resource was given.
        if (HIDE_IMG != mRightSourceId) {
            mIvRight.setVisibility(VISIBLE);
            mIvRight.setImageResource(mRightSourceId);
            mIvRight.setOnClickListener(this::onRightViewClick);
        }
    }

    /**
     * 右侧图标点击
     *
     * @param view
     */
    public void onRightViewClick(View view) {
        if (mOnPowerEditTextRightClickListener != null) {
            mOnPowerEditTextRightClickListener.onRightIconClick(view);
        }
    }

    /**
     * 初始化清除图标
     */
    private void initClearView() {
        if (isClearShow) {
            mIvClear.setImageResource(mClearSourceId);
            mIvClear.setOnClickListener(this::onClearViewClick);
        }
    }

    /**
     * 清除图标点击
     *
     * @param view
     */
    public void onClearViewClick(View view) {
        // Clearing goes through setText, so the watcher runs and afterTextChanged hides the clear
        // icon; the keyboard is then reopened on the field.
        mEditText.setText("");
        KeyboardUtils.showSoftInput(mEditText);
    }

    /**
     * 分割线初始化
     */
    private void initDividerView() {
        mBaseLine.setBackgroundColor(mBaseLineColor);
    }

    /**
     * 是否使用手机号样式
     */
    private boolean isPhoneStyle;

    /**
     * 初始化输入框
     */
    private void initEditText() {
        /**
         * 手机号自动隐藏键盘必须maxlength
         */
        if (isPhoneStyle) {
            // Phone style caps input at 13 characters (11 digits plus two spaces) and ignores
            // pet_maxLength; autoHideKeyBoard depends on this length to detect a complete number.
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(PHONE_STYLE_INPUT_LENGTH);
            mEditText.setFilters(filterArray);
        } else {
            if (HIDE_IMG != mMaxLength) {
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(mMaxLength);
                mEditText.setFilters(filterArray);
            }
        }
        // The width replaces the one from the layout; the height stays as the layout sets it.
        ViewGroup.LayoutParams layoutParams = mEditText.getLayoutParams();
        layoutParams.width = (int) mEditWidth;
        mEditText.setLayoutParams(layoutParams);
        mEditText.setTextColor(mTextColor);
        mEditText.setHintTextColor(mHintColor);
        mEditText.setHint(mHint);
        setInputType();
        if (!TextUtils.isEmpty(mTextTypeFace)) {
            mEditText.setTypeface(getCustomTypeface(mTextTypeFace));
        }
        // This single watcher owns all phone formatting and the icon and error visibility updates
        // after input.
        mEditText.addTextChangedListener(new MyTextWatcher());
    }

    //手机号码总长度

    /**
     * 输入长度
     */
    private static final int PHONE_STYLE_INPUT_LENGTH = 13;
    //索引3 插入空格
    private static final int PHONE_INDEX_3 = 3;
    //索引4 检测空格 无插入
    private static final int PHONE_INDEX_4 = 4;
    //索引8 插入空格
    private static final int PHONE_INDEX_8 = 8;
    //索引9 检测空格 无插入
    private static final int PHONE_INDEX_9 = 9;

    /**
     * 输入框变化回调
     */
    private class MyTextWatcher implements TextWatcher {
        /**
         * Regroups phone-style text in place while typing. Each space outside source positions 3
         * and 8 is dropped, and a space is inserted before the 4th and 9th kept character unless
         * that character is already a space. Example: typing 1 after 138 gives s 1381, and sb
         * becomes 138 1; the digits 13812345678 end up as 138 1234 5678.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isPhoneStyle) return;
            /**
             * 输入变化
             */
            if (s == null || s.length() == 0) return;
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < s.length(); index++) {
                //遍历取非空格
                if (index != PHONE_INDEX_3 && index != PHONE_INDEX_8 && s.charAt(index) == ' ') {
                    continue;
                }
                sb.append(s.charAt(index));
                // Checks the built length, not the source index, so spaces land after the 3rd and
                // 7th digit even when stray spaces were dropped earlier.
                if ((sb.length() == PHONE_INDEX_4 || sb.length() == PHONE_INDEX_9) && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
            if (!sb.toString().equals(s.toString())) {
                // 固定为3 8位置上是空格 其他位置数字=非空格插入
                mEditText.setText(sb.toString());
                // start is where the edit began, so start + 1 is just after one typed character,
                // before the adjustments below.
                int index = start + 1;
                if (start >= 0 && start < sb.length()) {
                    // If the cursor lands on a space after an insertion (before is 0), it moves
                    // past the space: typing 1 at start 3 into 138 puts it at 5, after 138 1. In
                    // other cases it steps back one.
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {  //插入时跳过空格
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        // A one-character deletion that lands on a digit leaves the cursor at
                        // start. Deleting 3 from 138 1234 (start 1) regroups to 181 234 with the
                        // cursor at 1, after the first 1.
                        if (before == 1) {  //删除非空格 补全间隔空格的删除长度
                            index--;
                        }
                    }
                    // Set only when start lies inside the new text; otherwise the cursor stays
                    // where setText left it.
                    mEditText.setSelection(index);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A phone-style rewrite in onTextChanged replaces the editable, so the shown one is
            // read rather than the stale s.
            s = mEditText.getText();
            if (null != mOnPowerEditTextChangeListener) {
                mOnPowerEditTextChangeListener.onAfterTextChanged(s);
            }
            /**
             * 输入变化时隐藏错误信息
             */
            if (mTvError.getVisibility() == VISIBLE) {
                // Hides the error with the same space-keeping choice as initErrorView.
                if (isErrorShow) {
                    mTvError.setVisibility(INVISIBLE);
                } else {
                    mTvError.setVisibility(GONE);
                }
            }
            // Empty text hides the clear icon but keeps its space, and skips the keyboard check.
            if (null == s || TextUtils.isEmpty(s.toString())) {
                /**
                 * INVISIBLE占位 GONE不占位
                 */
                mIvClear.setVisibility(INVISIBLE);
                return;
            }
            // Runs on every non-empty change, so the keyboard hide and onAfterPhoneInputComplete
            // repeat on each edit while the text has 13 or more characters.
            if (isPhoneStyle) {
                autoHideKeyBoard(s.toString());
            }
            if (isClearShow) {
                mIvClear.setVisibility(VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    /**
     * 自动隐藏输入法
     *
     * @param s 输入框内容
     */
    public void autoHideKeyBoard(String s) {
        // Public, so callers can run the same completion check; text shorter than 13 characters
        // does nothing.
        if (s == null) return;
        if (s.length() >= PHONE_STYLE_INPUT_LENGTH) {
            // Exceptions from hiding the keyboard or from the listener are logged and swallowed,
            // so they never escape the text watcher.
            try {
                KeyboardUtils.hideSoftInput(mEditText);
                if (mOnPowerEditTextChangeListener != null) {
                    mOnPowerEditTextChangeListener.onAfterPhoneInputComplete();
                }
            } catch (Exception ex) {
                Log.e(TAG, "autoHideKeyBoard exception=" + ex.getLocalizedMessage());
            }
        }
    }

    /**
     * 设置自定义字体
     */
    private Typeface getCustomTypeface(String typefaceName) {
        // typefaceName is a path inside the app's assets; createFromAsset throws if no font can be
        // loaded from it.
        return Typeface.createFromAsset(getContext().getAssets(), typefaceName);
    }

    /**
     * 设置键盘输入类型
     */
    private void setInputType() {
        // A missing or empty attribute falls back to plain text.
        if (TextUtils.isEmpty(mInputType)) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            switch (mInputType) {
                case INPUT_TYPE_TEXT:
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case INPUT_TYPE_PHONE:
                    mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case INPUT_TYPE_NUMBER:
                    mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case INPUT_TYPE_PASSWORD:
                    // The text class is combined with the password variation so that characters
                    // are masked.
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                // Unrecognised values leave the input type as it was.
                default:
                    break;
            }
        }
    }

    public void setOnPowerEditTextChangeListener(OnPowerEditTextChangeListener listener) {
        this.mOnPowerEditTextChangeListener = listener;
    }

    private OnPowerEditTextRightClickListener mOnPowerEditTextRightClickListener;

    public void setOnPowerEditTextRightClickListener(OnPowerEditTextRightClickListener listener) {
        this.mOnPowerEditTextRightClickListener = listener;
    }

    /**
     * A null or empty error hides the label as INVISIBLE, keeping its space whatever pet_errorShow
     * says; other text stays shown until the next edit hides it.
     */
    public void setError(CharSequence error) {
        if ((error == null) || TextUtils.isEmpty(error)) {
            mTvError.setVisibility(INVISIBLE);
        } else {
            mTvError.setText(error);
            mTvError.setVisibility(VISIBLE);
        }
    }

    public void autoShowSoftInput() {
        // Moves the cursor to the end of the current text before the keyboard is shown.
        if (null != mEditText.getText()) mEditText.setSelection(mEditText.getText().length());
        KeyboardUtils.showSoftInput(mEditText);
    }

    /**
     * 设置文字
     *
     * @param text
     */
    public void setText(String text) {
        mEditText.setText(text);
    }

    /**
     * 获取EditText
     *
     * @return
     */
    public EditText getEditText() {
        return mEditText;
    }

    /**
     * 获取清除按钮
     *
     * @return
     */
    public ImageView getClearView() {
        return mIvClear;
    }

    /**
     * 获取右侧图标
     *
     * @return
     */
    public ImageView getRightView() {
        return mIvRight;
    }

    /**
     * 获取错误view
     *
     * @return
     */
    public TextView getErrorView() {
        return mTvError;
    }

    /**
     * 设置用户名是否可编辑[false不可以编辑]
     *
     * @param enable
     */
    public void setUserNameEditable(boolean enable) {
        // false removes touch focusability and focusability and hides the cursor; true restores
        // them.
        mEditText.setFocusableInTouchMode(enable);
        mEditText.setFocusable(enable);
        mEditText.setCursorVisible(enable);
        // Disabling also drops any focus the field currently holds.
        if (!enable) mEditText.clearFocus();
    }
}

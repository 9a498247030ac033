/*
 * Shows and edits a periodical's profile, its administrator's identity and its licence photos,
 * then sends them to the server. initData fetches the record through GetPeriodicalApi with flag 1.
 * bindPeriodical copies the record into the periodical and periodicalInfo beans, keeps a JSON
 * snapshot of each and fills the SettingBar rows. Most row clicks open an editor screen, a picker
 * dialog or the image picker, and the matching result method writes the value into both the bean
 * and the row. Clicks, back presses and submits pass through guard methods that drop repeats,
 * using timing state held in the shared SingleClickAspect instance. A submit checks the required
 * fields and compares the beans with the snapshots. It then posts with flag 2 in auth mode or flag
 * 3 in info mode, and AuthSaveCallback handles the reply.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.aop.SingleClickAspect;
import com.mitano.knowledgemesh.http.api.AuthTypeApi;
import com.mitano.knowledgemesh.http.api.GetPeriodicalApi;
import com.mitano.knowledgemesh.http.api.UpdateImageApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.http.model.HttpObjectData;
import com.mitano.widget.layout.SettingBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.MediaUtils;

import androidx.annotation.RequiresApi;

import com.mitano.base.BaseActivity;

import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import com.mitano.knowledgemesh.other.PermissionInterceptor;

import com.mitano.knowledgemesh.ui.activity.ClassifyListener;
import com.mitano.knowledgemesh.ui.activity.DatabaseListener;
import com.mitano.knowledgemesh.ui.activity.FoundedDateListener;
import com.mitano.knowledgemesh.ui.activity.AddressListener;
import com.mitano.knowledgemesh.ui.activity.LanguageListener;
import com.mitano.knowledgemesh.ui.activity.PeriodListener;
import com.mitano.knowledgemesh.other.GalleryPermissionCallback;

import com.mitano.knowledgemesh.ui.adapter.OrganizerAdapter;
import com.mitano.knowledgemesh.ui.adapter.PublishCompanyAdapter;
import com.mitano.knowledgemesh.ui.adapter.ResponsibleDeptAdapter;

import com.mitano.knowledgemesh.ui.dialog.AddressPickerDialog;
import com.mitano.knowledgemesh.ui.dialog.ClassifyDialog;
import com.mitano.knowledgemesh.ui.dialog.DatabaseDialog;
import com.mitano.knowledgemesh.ui.dialog.DatePickerDialog;
import com.mitano.knowledgemesh.ui.dialog.ListDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import com.mitano.knowledgemesh.aop.SingleClick;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.EasyHttp;
import timber.log.Timber;
import com.mitano.knowledgemesh.action.TitleBarUtils;
import com.mitano.base.KeyboardUtils;
import com.mitano.base.AnimAction;
import com.mitano.base.BaseAdapter;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.other.ImageLoader;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.HtmlUtils;
import com.mitano.knowledgemesh.other.GlideEngine;
import com.mitano.knowledgemesh.other.ImageCompressEngine;
import com.mitano.knowledgemesh.other.ImageCropEngine;
import com.bumptech.glide.load.MultiTransformation;

/**
 * desc   : 期刊认证
 */
public class AuthenticationJournalActivity extends BaseActivity
        implements BaseAdapter.OnItemClickListener {

    /**
     * Visible only in auth mode; applyAuthMode hides it in info mode and shows infoShow instead.
     */
    public LinearLayout infoGone;

    /**
     * The opposite of infoGone: visible only in info mode.
     */
    public ShapeLinearLayout infoShow;

    public SettingBar notice, periodicalIntro;

    /**
     * Shows periodical.codeDomestic. It is edited through the editor screen with Flag 7, and
     * onCodeDomesticResult writes the value back.
     */
    public SettingBar mailing;//邮发代码

    /**
     * Gets 55dp of bottom padding in auth mode so the content clears the visible bottomLayout, and
     * no padding in info mode.
     */
    public LinearLayout paddingLayout;

    public RelativeLayout bottomLayout;

    /**
     * These rows write periodical.format (editor Flag 8), periodical.email (editor Flag 9) and
     * periodical.coreName (DatabaseDialog). None of them is checked at submit.
     */
    public SettingBar format,//格式

    email,//邮箱

    database;//数据库收录

    /**
     * A click asks for permissions with image type 1. The uploaded path is stored in
     * periodical.periodicalLogo and shown in headImage with a circle crop.
     */
    public SettingBar authJournalHead;// 上传头像

    public AppCompatImageView headImage;// 头像

    /**
     * Editable only in auth mode or while empty; handleClick refuses to change a filled name in
     * info mode.
     */
    public SettingBar titleBar;// 期刊名称

    /**
     * A click asks for permissions with image type 2. The uploaded path is stored in
     * periodical.coverImg and shown in coverImage.
     */
    public SettingBar coverBar;// 上传封面

    public ShapeableImageView coverImage;// 封面

    public SettingBar address;// 出版地

    /**
     * The bean stores the 1-based position in the three-entry language list as a string, not the
     * label text.
     */
    public SettingBar language;// 语言类型

    /**
     * The bean stores a 1-based index into the nine-entry period list, and 0 means unset.
     */
    public SettingBar period;// 出版周期

    public SettingBar cn, issn;// CN ISSN


    public SettingBar classify;// 期刊分类


    /**
     * Write periodicalInfo.operateName and operateIdentityCard. Both are required at submit.
     */
    public SettingBar admin, idNumber;//身份证，姓名

    /**
     * Holds the front and back identity photos. The row shows only an uploaded marker, never the
     * paths.
     */
    public SettingBar cardPhoto;//身份证照片

    /**
     * All three are required by submitPeriodical, while advertiseLicense and dutyCertificate below
     * are optional.
     */
    public SettingBar businessLicense, publicationLicense, trainCertificate;//营业执照，期刊出版许可证，上岗培训证

    public SettingBar advertiseLicense;//出版广告运营许可证

    public SettingBar dutyCertificate;//责任编辑证

    public SettingBar mainUnitTitle;

    public SettingBar sponsorUnitTitle;

    public SettingBar publishUnitTitle;

    public TextView mainUnitAdd, sponsorUnitAdd, publishUnitAdd;

    /**
     * Each list row opens the editor screen, and the result is written back at the tapped position
     * by the matching on...Result method.
     */
    public RecyclerView mainUnitRecycler, sponsorUnitRecycler, publishUnitRecycler;

    /**
     * Backing lists for the three unit sections. The add buttons cap each one at five rows, and
     * submitPeriodical keeps only rows whose orgName is non-null.
     */
    public ResponsibleDeptAdapter responsibleDeptAdapter;

    public OrganizerAdapter organizerAdapter;

    public PublishCompanyAdapter publishCompanyAdapter;

    /**
     * Only the year of the chosen date is kept, both on the row and in the bean.
     */
    public SettingBar foundedDate;//期刊创办时间

    /**
     * Disabled while a save is in flight and turned back on by AuthSaveCallback only if the
     * request fails.
     */
    public AppCompatButton submitButton;

    /**
     * Null until the first loadPeriodicalInfo response reaches bindPeriodical. Until then
     * handleClick and submitPeriodical return at once, so no result method can run before it is
     * set.
     */
    public GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean periodical;//基本信息

    /**
     * bindPeriodical assigns this in the same call as periodical, so a non-null periodical means
     * this is non-null too. submitPeriodical relies on that and does not check it.
     */
    public GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalInfoBean periodicalInfo;//管理员信息

    /**
     * Read from the FlagType intent extra in applyAuthMode, defaulting to true. It chooses the
     * layout, the exit behaviour, the submit type and what happens after a successful save.
     */
    public boolean isAuth;//是否认证标识

    /**
     * A parsed JSON tree of the periodical as loaded, kept apart from the bean. submitPeriodical
     * and confirmExit compare it with a fresh serialisation to detect edits.
     */
    public JsonObject originalPeriodical;//初始值

    /**
     * Same role as originalPeriodical, for periodicalInfo.
     */
    public JsonObject originalPeriodicalInfo;//初始值


    /**
     * Static join point descriptors, one per guarded method. They are built once by initJoinPoints
     * and passed to Factory.makeJP on every call.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    /**
     * Caches the SingleClick annotation of onClick after the first reflective lookup. The other
     * annotation fields below do the same for their methods.
     */
    public static Annotation clickAnnotation;


    public static JoinPoint.StaticPart rightClickJoinPoint;

    public static Annotation rightClickAnnotation;


    public static JoinPoint.StaticPart leftClickJoinPoint;

    public static Annotation leftClickAnnotation;


    public static JoinPoint.StaticPart backPressJoinPoint;

    public static Annotation backPressAnnotation;


    /**
     * Descriptor for d1; guardSubmit builds its debounce tag from this signature.
     */
    public static JoinPoint.StaticPart submitJoinPoint;

    public static Annotation submitAnnotation;


    @Override
    public int getLayoutId() {
        return R.layout.auth_journal_activity;

    }

    static {
        // Runs once when the class loads, before any handler can call Factory.makeJP with these
        // static parts, which would still be null without it.
        initJoinPoints();
    }

    @Override
    public void initView() {
        infoGone = findViewById(R.id.info_gone);
        infoShow = findViewById(R.id.info_show);
        notice = findViewById(R.id.notice_name);
        periodicalIntro = findViewById(R.id.periodicalIntro_name);
        mailing = findViewById(R.id.mailing_name);
        paddingLayout = findViewById(R.id.ll_padding);
        bottomLayout = findViewById(R.id.bottom_submit);
        format = findViewById(R.id.format_name);
        email = findViewById(R.id.mail_name);
        database = findViewById(R.id.database_name);

        authJournalHead = findViewById(R.id.auth_journal_head);
        headImage = findViewById(R.id.auth_journal_head_img);
        titleBar = findViewById(R.id.auth_journal_title);
        coverBar = findViewById(R.id.auth_journal_cover);
        coverImage = findViewById(R.id.auth_journal_cover_img);
        address = findViewById(R.id.address_name);//出版地
        language = findViewById(R.id.language_name);//期刊语言
        period = findViewById(R.id.period_name);//出版周期
        cn = findViewById(R.id.cn_name);// 期刊CN
        issn = findViewById(R.id.issn_name);// 期刊ISSN
        classify = findViewById(R.id.classify_name);//期刊分类
        admin = findViewById(R.id.admin_name);
        idNumber = findViewById(R.id.idnum_name);
        cardPhoto = findViewById(R.id.card_photo_name);
        businessLicense = findViewById(R.id.business_license_name);
        publicationLicense = findViewById(R.id.license_name);
        trainCertificate = findViewById(R.id.train_name);
        advertiseLicense = findViewById(R.id.edit_name);
        dutyCertificate = findViewById(R.id.manage_name);

        // Each starred label here matches a field that submitPeriodical requires, so a change to
        // one should be made in both places.
        authJournalHead.setLeftText(buildRequiredLabel("头像*"));
        titleBar.setLeftText(buildRequiredLabel("期刊名称*"));
        coverBar.setLeftText(buildRequiredLabel("封面*"));
        foundedDate = findViewById(R.id.time_name);//创办时间
        period.setLeftText(buildRequiredLabel("出版周期*"));
        cn.setLeftText(buildRequiredLabel("CN*"));
        issn.setLeftText(buildRequiredLabel("ISSN*"));
        classify.setLeftText(buildRequiredLabel("期刊分类*"));

        admin.setLeftText(buildRequiredLabel("姓名*"));
        idNumber.setLeftText(buildRequiredLabel("身份证号*"));
        cardPhoto.setLeftText(buildRequiredLabel("上传身份证照片*"));
        businessLicense.setLeftText(buildRequiredLabel("营业执照*"));
        publicationLicense.setLeftText(buildRequiredLabel("期刊出版许可证*"));
        trainCertificate.setLeftText(buildRequiredLabel("岗位培训证*"));

        //主管单位
        mainUnitTitle = findViewById(R.id.main_unit_title);
        mainUnitAdd = findViewById(R.id.main_unit_add);
        mainUnitRecycler = findViewById(R.id.main_unit_recyclerview);
        mainUnitTitle.setLeftText(buildRequiredLabel("主管单位*"));

        //主办单位
        sponsorUnitTitle = findViewById(R.id.sponsor_unit_title);
        sponsorUnitAdd = findViewById(R.id.sponsor_unit_add);
        sponsorUnitRecycler = findViewById(R.id.sponsor_unit_recyclerview);
        sponsorUnitTitle.setLeftText(buildRequiredLabel("主办单位*"));

        //出版单位
        publishUnitTitle = findViewById(R.id.publish_unit_title);
        publishUnitAdd = findViewById(R.id.publish_unit_add);
        publishUnitRecycler = findViewById(R.id.publish_unit_recyclerview);
        publishUnitTitle.setLeftText(buildRequiredLabel("出版单位*"));


        // The activity is the item listener for all three adapters, and onItemClick tells them
        // apart by which RecyclerView fired.
        responsibleDeptAdapter = new ResponsibleDeptAdapter(getContext());
        responsibleDeptAdapter.setOnItemClickListener(this);
        mainUnitRecycler.setAdapter(responsibleDeptAdapter);
        organizerAdapter = new OrganizerAdapter(getContext());//主办单位
        organizerAdapter.setOnItemClickListener(this);
        sponsorUnitRecycler.setAdapter(organizerAdapter);
        publishCompanyAdapter = new PublishCompanyAdapter(getContext());//出版单位
        publishCompanyAdapter.setOnItemClickListener(this);
        publishUnitRecycler.setAdapter(publishCompanyAdapter);
        submitButton = findViewById(R.id.auth_submit);
        // Every view listed here reaches handleClick through onClick and guardClick. A view left
        // out of this list does not respond, even if handleClick has a branch for it.
        setOnClickListener(authJournalHead, titleBar, coverBar, mainUnitAdd,
                sponsorUnitAdd, publishUnitAdd, submitButton, foundedDate,
                cn, address, language, period, issn, mailing, classify, format, email, admin, idNumber,
                cardPhoto, database, businessLicense, publicationLicense, trainCertificate, advertiseLicense, dutyCertificate, notice, periodicalIntro);


    }
    @Override
    public void initData() {

        // The fetch finishes later through its callback, so applyAuthMode sets isAuth before
        // bindPeriodical runs and before any handler reads it.
        loadPeriodicalInfo();
        applyAuthMode();
    }

    //单击事件
    @SingleClick()
    @RequiresApi(api = Build.VERSION_CODES.N) //使用AOP
    @Override
    public void onClick(View view) {
        // Builds a join point for this call and the shared aspect instance, then hands both to
        // guardClick, which decides whether handleClick runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                // Reflection runs only on the first click. Storing the result in the static field
                // lets later clicks skip it.
                annotation = AuthenticationJournalActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            guardClick(this, view, joinPoint, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow passes on any Throwable, including checked reflection errors, unchanged and
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    //主管单位 | 主办单位 | 出版单位 item事件的点击
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The three branches differ only in their Flag value (2, 3 or 4), their adapter and their
        // result method.
        if (recyclerView == mainUnitRecycler) {//主管单位
            Intent intent = new Intent(getContext(), AuthJournalBasicInfoActivity.class);
            // The whole list goes to the editor along with the tapped row. The cast requires the
            // adapter's getData to be an ArrayList.
            intent.putExtra("ListData", (ArrayList<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean>) responsibleDeptAdapter.getData());
            // A missing item is sent as an empty string, so the extra is never null.
            intent.putExtra("name", responsibleDeptAdapter.getItem(position) != null ? responsibleDeptAdapter.getItem(position) : "");
            intent.putExtra("Flag", 2);
            intent.putExtra("position", position);
            // The lambda captures position, so the returned row replaces or removes the same index
            // that was tapped.
            startActivityForResult(intent, (resultCode, data) -> onResponsibleDeptResult(position, resultCode, data));

        } else if (recyclerView == sponsorUnitRecycler) {//主办单位
            Intent intent = new Intent(getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("ListData", (ArrayList<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean>) organizerAdapter.getData());
            intent.putExtra("name", organizerAdapter.getItem(position) != null ? organizerAdapter.getItem(position) : "");
            intent.putExtra("Flag", 3);
            intent.putExtra("position", position);
            startActivityForResult(intent, (resultCode, data) -> onOrganizerResult(position, resultCode, data));

        } else if (recyclerView == publishUnitRecycler) {//出版单位
            Intent intent = new Intent(getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("ListData", (ArrayList<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean>) publishCompanyAdapter.getData());
            intent.putExtra("name", publishCompanyAdapter.getItem(position) != null ? publishCompanyAdapter.getItem(position) : "");
            intent.putExtra("Flag", 4);
            intent.putExtra("position", position);
            startActivityForResult(intent, (resultCode, data) -> onPublishCompanyResult(position, resultCode, data));

        }
    }

    //右部点击事件
    @SingleClick()
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onRightClick(TitleBar titleBar) {
        // Same pattern as onClick: the call goes through guardRightClick before handleRightClick
        // saves with type 3.
        try {
            JoinPoint joinPoint = Factory.makeJP(rightClickJoinPoint, this, this, titleBar);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = rightClickAnnotation;
            if (annotation == null) {
                annotation = AuthenticationJournalActivity.class.getDeclaredMethod("onRightClick", TitleBar.class).getAnnotation(SingleClick.class);
                rightClickAnnotation = annotation;
            }
            guardRightClick(this, titleBar, joinPoint, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    //左部点击事件
    @SingleClick()
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onLeftClick(TitleBar titleBar) {
        // Goes through guardLeftClick to handleLeftClick, which either finishes at once or asks
        // about unsaved changes.
        try {
            JoinPoint joinPoint = Factory.makeJP(leftClickJoinPoint, this, this, titleBar);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = leftClickAnnotation;
            if (annotation == null) {
                annotation = AuthenticationJournalActivity.class.getDeclaredMethod("onLeftClick", TitleBar.class).getAnnotation(SingleClick.class);
                leftClickAnnotation = annotation;
            }
            guardLeftClick(this, titleBar, joinPoint, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }



    //系统返回
    @SingleClick()
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes is decided only in
        // handleBackPress.
        try {
            // No arguments are bound, so the guard tag for every back press is the same text.
            JoinPoint joinPoint = Factory.makeJP(backPressJoinPoint, this, this);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = backPressAnnotation;
            if (annotation == null) {
                annotation = AuthenticationJournalActivity.class.getDeclaredMethod("onBackPressed").getAnnotation(SingleClick.class);
                backPressAnnotation = annotation;
            }
            guardBackPress(this, joinPoint, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    //期刊名称
    private void onTitleResult(int resultCode, Intent data) {
        // Only RESULT_OK with data counts; a cancel leaves both the row and the bean unchanged.
        // Submit reads the bean, not the row text, so both must be updated together.
        if (resultCode == RESULT_OK && data != null) {
            String titleName = data.getStringExtra("Name");
            titleBar.setRightText(titleName);
            periodical.setName(titleName);
        }
    }


    //CN
    private void onCnResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            cn.setRightText(value);
            // Written as returned, with no trimming, even though the current value was trimmed
            // when the editor opened.
            periodical.setCn(value);
        }
    }


    //邮箱
    private void onEmailResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            email.setRightText(value);
            periodical.setEmail(value);
        }
    }


    //数据库
    private void updateCoreName(BaseDialog dialog, String coreName) {
        // The dialog argument is not used here; only the chosen text is kept.
        database.setRightText(coreName);
        periodical.setCoreName(coreName);
    }


    //期刊分类
    private void applySubject(BaseDialog dialog, String category, String subject, String categoryId, String subjectId) {
        // Only the subject name and its id are stored. category and categoryId are dropped.
        classify.setRightText(subject);
        periodical.setSubject(subject);
        periodical.setSubjectId(subjectId);
    }


    //出版周期
    private void onPeriodSelected(BaseDialog dialog, int position, String text) {
        // position is 0-based and the bean is 1-based. For example, picking 季刊 at position 2
        // stores 3, and bindPeriodical maps 3 back to index 2.
        period.setRightText(text);
        periodical.setPublishPeriod(position + 1);
    }


    //创办时间，只保存年份
    private void onFoundedDateSelected(BaseDialog dialog, int year, int month, int day) {
        // For example, picking 1998-05-12 stores "1998", and month and day are dropped.
        foundedDate.setRightText(String.valueOf(year));
        periodical.setFoundedDate(String.valueOf(year));
    }


    //出版地
    private void onAddressSelected(BaseDialog dialog, String province, String city, String area,
            String provinceId, String cityId, String areaId) {
        // The area and all ids are dropped. bindPeriodical rebuilds the same "province city" text
        // from the two saved names.
        address.setRightText(province + " " + city);
        periodical.setPublishAddrProvince(province);
        periodical.setPublishAddrCity(city);
    }


    //语言类型
    private void onLanguageSelected(BaseDialog dialog, int position, String text) {
        language.setRightText(text);
        // For example, 英文 at position 1 is stored as "2", which bindPeriodical's digit branch
        // turns back into 英文.
        periodical.setLanguageType(String.valueOf(position + 1));
    }


    //管理员姓名
    private void onOperateNameResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            admin.setRightText(value);
            // periodicalInfo changes are posted only with submit type 2, because type 3 sends a
            // null periodicalInfo.
            periodicalInfo.setOperateName(value);
        }
    }


    //身份证号
    private void onIdNumberResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            idNumber.setRightText(value);
            periodicalInfo.setOperateIdentityCard(value);
        }
    }

    //身份证照片
    private void onCardPhotoResult(int resultCode, Intent data) {
        // Both sides come back in one result, under CardPositive and CardNegative, and submit
        // requires both to be non-null.
        if (resultCode == RESULT_OK && data != null) {
            //正面
            periodicalInfo.setOperateIdentityImgFront(data.getStringExtra("CardPositive"));
            //反面
            periodicalInfo.setOperateIdentityImgBack(data.getStringExtra("CardNegative"));
            cardPhoto.setRightText("已上传");
        }
    }

    //营业执照
    private void onBusinessLicenseResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // The licence editors return the stored image value under PhotoURL, which is the same
            // key used to send the current value in handleClick.
            periodicalInfo.setBusinessLicense(data.getStringExtra("PhotoURL"));
            businessLicense.setRightText("已上传");

        }
    }


    //期刊出版许可证
    private void onPublicationLicenseResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            periodicalInfo.setPublicationLicense(data.getStringExtra("PhotoURL"));
            publicationLicense.setRightText("已上传");

        }
    }

    //上岗培训证
    private void onTrainCertificateResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            periodicalInfo.setJobsTrainingCertificate(data.getStringExtra("PhotoURL"));
            trainCertificate.setRightText("已上传");

        }
    }


    //广告运营许可证
    private void onAdvertiseResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Optional at submit, like dutyCertificate, but it still counts as a change when
            // compared with the snapshot.
            periodicalInfo.setAdvertiseLicense(data.getStringExtra("PhotoURL"));
            advertiseLicense.setRightText("已上传");

        }
    }

    //责任编辑证
    private void onDutyCertificateResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            periodicalInfo.setDutyCompilerCertificate(data.getStringExtra("PhotoURL"));
            dutyCertificate.setRightText("已上传");
        }
    }

    //ISSN
    private void onIssnResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            issn.setRightText(value);
            periodical.setIssn(value);
        }
    }


    //征订事项
    private void onNoticeResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            notice.setRightText(value);
            // The raw returned text is stored, while bindPeriodical shows the HtmlUtils.fromHtml
            // rendering of the loaded value.
            periodical.setNotice(value);
        }
    }

    //期刊介绍
    private void onIntroResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            periodicalIntro.setRightText(value);
            periodical.setPeriodicalIntro(value);
        }
    }

    /**
     * This run of static methods lets code that holds only the activity reach its private methods
     * and fields. For example, AuthSaveCallback reads the submit button and the mode through
     * getSubmitButton and isAuthMode.
     */
    public static void loadAuthStatus(AuthenticationJournalActivity authenticationJournalActivity) {
        authenticationJournalActivity.loadAuthType();
    }

    /**
     * Called from the loadPeriodicalInfo callback with the bean taken from the response.
     */
    public static void applyPeriodicalInfo(AuthenticationJournalActivity authenticationJournalActivity, GetPeriodicalApi.GetPeriodicalApiBean bean) {
        authenticationJournalActivity.bindPeriodical(bean);
    }

    /**
     * Forwards the permission result to openImagePicker; the type (1 head, 2 cover) travels with
     * the callback.
     */
    public static void applyImagePick(AuthenticationJournalActivity authenticationJournalActivity, int type, List permissions, boolean allGranted) {
        authenticationJournalActivity.openImagePicker(type, permissions, allGranted);
    }

    /**
     * Entry point from the picker's result listener in selectImage.
     */
    public static void handleSelectedMedia(AuthenticationJournalActivity authenticationJournalActivity, ArrayList mediaList, int type) {
        authenticationJournalActivity.handleMediaList(mediaList, type);
    }

    public static void applyAuthSubject(AuthenticationJournalActivity authenticationJournalActivity, BaseDialog dialog, String category, String subject, String categoryId, String subjectId) {
        authenticationJournalActivity.applySubject(dialog, category, subject, categoryId, subjectId);
    }

    public static void applyPeriod(AuthenticationJournalActivity authenticationJournalActivity, BaseDialog dialog, int position, String text) {
        authenticationJournalActivity.onPeriodSelected(dialog, position, text);
    }

    public static void applyFoundedDate(AuthenticationJournalActivity authenticationJournalActivity, BaseDialog dialog, int year, int month, int day) {
        authenticationJournalActivity.onFoundedDateSelected(dialog, year, month, day);
    }

    public static void applyAddress(AuthenticationJournalActivity authenticationJournalActivity, BaseDialog dialog, String province, String city,
            String area, String provinceId, String cityId, String areaId) {
        authenticationJournalActivity.onAddressSelected(dialog, province, city, area, provinceId, cityId, areaId);
    }

    public static void applyLanguage(AuthenticationJournalActivity authenticationJournalActivity, BaseDialog dialog, int position, String text) {
        authenticationJournalActivity.onLanguageSelected(dialog, position, text);
    }

    public static void applyCoreName(AuthenticationJournalActivity authenticationJournalActivity, BaseDialog dialog, String coreName) {
        authenticationJournalActivity.updateCoreName(dialog, coreName);
    }

    public static AppCompatButton getSubmitButton(AuthenticationJournalActivity authenticationJournalActivity) {
        return authenticationJournalActivity.submitButton;
    }

    public static void loadPeriodical(AuthenticationJournalActivity authenticationJournalActivity) {
        authenticationJournalActivity.loadPeriodicalInfo();
    }

    public static boolean isAuthMode(AuthenticationJournalActivity authenticationJournalActivity) {
        return authenticationJournalActivity.isAuth;
    }

    public static GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean getPeriodical(AuthenticationJournalActivity authenticationJournalActivity) {
        return authenticationJournalActivity.periodical;
    }

    public static AppCompatImageView getHeadImage(AuthenticationJournalActivity authenticationJournalActivity) {
        return authenticationJournalActivity.headImage;
    }

    public static ShapeableImageView getCoverImage(AuthenticationJournalActivity authenticationJournalActivity) {
        return authenticationJournalActivity.coverImage;
    }

    /**
     * A row counts as filled when orgName is non-null, so an empty string still passes. The other
     * two checks use the same rule for their list types.
     */
    public static boolean hasResponsibleDeptName(GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean bean) {
        return bean.getOrgName() != null;
    }

    public static boolean hasOrganizerName(GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean bean) {
        return bean.getOrgName() != null;
    }

    public static boolean hasPublishCompanyName(GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean bean) {
        return bean.getOrgName() != null;
    }

    /**
     * Each descriptor records a method-execution of one handler. The signature strings give the
     * declaring type, name, parameter types and names, and return type, which the guards later
     * read through MethodSignature.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("AuthenticationJournalActivity.java", AuthenticationJournalActivity.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.mitano.knowledgemesh.ui.activity.AuthenticationJournalActivity",
                        "android.view.View",
                        "view",
                        "",
                        "void"
                ),
                394
        );


        rightClickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onRightClick",
                        "com.mitano.knowledgemesh.ui.activity.AuthenticationJournalActivity",
                        "com.hjq.bar.TitleBar",
                        "titleBar",
                        "",
                        "void"
                ),
                705
        );


        leftClickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onLeftClick",
                        "com.mitano.knowledgemesh.ui.activity.AuthenticationJournalActivity",
                        "com.hjq.bar.TitleBar",
                        "titleBar",
                        "",
                        "void"
                ),
                714
        );


        backPressJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onBackPressed",
                        "com.mitano.knowledgemesh.ui.activity.AuthenticationJournalActivity",
                        "",
                        "",
                        "",
                        "void"
                ),
                725
        );

        submitJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "2",
                        "suthSubmit",
                        "com.mitano.knowledgemesh.ui.activity.AuthenticationJournalActivity",
                        "int",
                        "type",
                        "",
                        "void"
                ),
                753
        );
    }

    //拦截快速重复点击
    public static final void guardClick(AuthenticationJournalActivity authenticationJournalActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Builds a tag from the declaring class, the method name and each argument's toString, for
        // example "…AuthenticationJournalActivity.onClick(<view>)". The window therefore blocks
        // only a repeat whose arguments match the last accepted call.
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (index != 0) {
                builder.append(", ");
            }
            builder.append(arg);
        }
        builder.append(")");
        String tag = builder.toString();
        // A call is dropped only when it falls inside the annotation's window and its tag matches
        // the stored tag. For example, with a value of 1000, a second tap on the same view 400 ms
        // later is logged and ignored, while one 1200 ms later runs.
        long currentTime = System.currentTimeMillis();
        long time = currentTime - SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect);
        if (time < singleClick.value() && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
        } else {
            // Time and tag are saved only for accepted calls, so the window runs from the last
            // call that went through. The state lives in the single aspect instance, so all five
            // guards here share it.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTime);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            // Runs after the state is updated, so a nested guarded call made from handleClick,
            // such as d1(2) from the submit button, is checked against this click's tag. That call
            // passes because its method name differs.
            handleClick(authenticationJournalActivity, view, proceedingJoinPoint);
        }
    }

    //拦截快速重复点击
    public static final void guardRightClick(AuthenticationJournalActivity authenticationJournalActivity, TitleBar titleBar, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Same debounce as guardClick, with the tag built from onRightClick and its TitleBar
        // argument.
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (index != 0) {
                builder.append(", ");
            }
            builder.append(arg);
        }
        builder.append(")");
        String tag = builder.toString();
        long currentTime = System.currentTimeMillis();
        long time = currentTime - SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect);
        if (time < singleClick.value() && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
        } else {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTime);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            handleRightClick(authenticationJournalActivity, titleBar, proceedingJoinPoint);
        }
    }

    //拦截快速重复点击
    public static final void guardLeftClick(AuthenticationJournalActivity authenticationJournalActivity, TitleBar titleBar, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Same debounce as guardClick, with the tag built from onLeftClick and its TitleBar
        // argument.
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (index != 0) {
                builder.append(", ");
            }
            builder.append(arg);
        }
        builder.append(")");
        String tag = builder.toString();
        long currentTime = System.currentTimeMillis();
        long time = currentTime - SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect);
        if (time < singleClick.value() && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
        } else {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTime);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            handleLeftClick(authenticationJournalActivity, titleBar, proceedingJoinPoint);
        }
    }

    //拦截快速重复点击
    public static final void guardBackPress(AuthenticationJournalActivity authenticationJournalActivity, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // With no arguments the tag ends in "()", so any back press inside the window after an
        // accepted one is dropped.
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (index != 0) {
                builder.append(", ");
            }
            builder.append(arg);
        }
        builder.append(")");
        String tag = builder.toString();
        long currentTime = System.currentTimeMillis();
        long time = currentTime - SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect);
        if (time < singleClick.value() && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
        } else {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTime);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            handleBackPress(authenticationJournalActivity, proceedingJoinPoint);
        }
    }

    /**
     * Does the submit work once guardSubmit lets the call through. type is 2 for a full submit and
     * 3 for a save that leaves out periodicalInfo.
     */
    public static final void submitPeriodical(AuthenticationJournalActivity activity, int type, JoinPoint joinPoint) {
        // Returns while the record has not loaded, since every check below reads the beans.
        if (activity.periodical == null) {
            return;
        }
        //判断最外层是否有输入数据
        List<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean> responsibleDeptLists = activity.responsibleDeptAdapter.getData().stream()
                .filter(bean -> hasResponsibleDeptName(bean)).collect(Collectors.toList());
        List<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean> organizerLists = activity.organizerAdapter.getData().stream()
                .filter(bean -> hasOrganizerName(bean)).collect(Collectors.toList());

        List<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean> publishCompanyLists = activity.publishCompanyAdapter.getData().stream()
                .filter(bean -> hasPublishCompanyName(bean)).collect(Collectors.toList());


        // An empty filtered list does not replace the bean's list, but the validation below still
        // rejects it.
        if (responsibleDeptLists.size() != 0) {//主管单位
            activity.periodical.setResponsibleDeptList(responsibleDeptLists);
        }
        if (organizerLists.size() != 0) {//主办单位
            activity.periodical.setOrganizerList(organizerLists);
        }
        if (publishCompanyLists.size() != 0) {//出版单位
            activity.periodical.setPublishCompanyList(publishCompanyLists);
        }
        //验证基本信息必填字段
        if (responsibleDeptLists.size() == 0 || organizerLists.size() == 0 ||
                publishCompanyLists.size() == 0 || activity.periodical.getCoverImg() == null ||
                activity.periodical.getName() == null || activity.periodical.getPeriodicalLogo() == null ||
                activity.periodical.getPublishPeriod() == 0 || activity.periodical.getCn() == null ||
                activity.periodical.getIssn() == null || activity.periodical.getSubject() == null) {
            activity.toast("请填写基本信息必填字段");
        } else if (activity.periodicalInfo.getOperateIdentityCard() == null || activity.periodicalInfo.getOperateName() == null
                || activity.periodicalInfo.getOperateIdentityImgFront() == null
                || activity.periodicalInfo.getOperateIdentityImgBack() == null) {
            activity.toast("请填写管理员信息");
        } else if (activity.periodicalInfo.getBusinessLicense() == null
                || activity.periodicalInfo.getPublicationLicense() == null
                || activity.periodicalInfo.getJobsTrainingCertificate() == null) {
            activity.toast("请填写期刊资质信息");
        } else {
            //初始值和现在的值进行判断
            JsonObject currentPeriodical = (JsonObject) new JsonParser()
                    .parse(GsonUtils.toJson(activity.periodical));
            JsonObject currentPeriodicalInfo = (JsonObject) new JsonParser()
                    .parse(GsonUtils.toJson(activity.periodicalInfo));
            // originalPeriodical and originalPeriodicalInfo are always set here, because
            // bindPeriodical assigns them whenever it assigns periodical.
            if (activity.originalPeriodical.equals(currentPeriodical) && activity.originalPeriodicalInfo.equals(currentPeriodicalInfo)) {
                activity.toast("暂无修改任何信息!");
            }else {
                // Disabled before the post so the request cannot be sent twice; AuthSaveCallback
                // turns it back on only on failure.
                activity.submitButton.setEnabled(false);
                EasyHttp.post(activity)
                        .api(new GetPeriodicalApi()
                                .setFlag(type)
                                .setPeriodical(activity.periodical)
                                .setPeriodicalInfo(type == 3 ? null : activity.periodicalInfo))
                        .request(new AuthSaveCallback(activity,activity));
            }
        }
    }

    public static final void handleClick(AuthenticationJournalActivity activity,View view, JoinPoint joinPoint) {
        // The keyboard is hidden first, on every click, even one that returns early below.
        KeyboardUtils.hideKeyboard(activity, view);
        if (activity.periodical == null) {
            return;
        }
        if (view == activity.authJournalHead || view == activity.coverBar) //requestPermissions 请求权限
        {
            // The image type chosen here (1 head, 2 cover) goes through requestPermissions,
            // openImagePicker, selectImage and handleMediaList to uploadImage, which decides which
            // field it fills.
            activity.requestPermissions(view == activity.authJournalHead ? 1 : 2);

        } else if (view == activity.titleBar) {
            // A filled name can be changed only in auth mode; in info mode only an empty name can
            // be set.
            if (activity.isAuth || TextUtils.isEmpty(activity.titleBar.getRightText().toString().trim())) {
                Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
                intent.putExtra("Flag", 1);
                intent.putExtra("Name", activity.titleBar.getRightText().toString().trim());
                activity.startActivityForResult(intent, (resultCode, data) -> activity.onTitleResult(resultCode, data));
            } else {
                activity.toast("已认证期刊无法修改名称");
                return;
            }

        } else if (view == activity.mainUnitAdd) {
            // A count above 4 means five rows already exist. For example, with 5 rows the tap
            // shows a toast and adds nothing.
            if (activity.responsibleDeptAdapter.getCount() > 4) {
                activity.toast("最多能添加5条");
                return;
            }
            // The new blank row has a null orgName, so submit ignores it until it is edited.
            activity.responsibleDeptAdapter.addItem(new GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean());
        } else if (view == activity.sponsorUnitAdd) {
            if (activity.organizerAdapter.getCount() > 4) {
                activity.toast("最多能添加5条");
                return;
            }
            activity.organizerAdapter.addItem(new GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean());
        } else if (view == activity.publishUnitAdd) {
            if (activity.publishCompanyAdapter.getCount() > 4) {
                activity.toast("最多能添加5条");
                return;
            }
            activity.publishCompanyAdapter.addItem(new GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean());

        } else if (view == activity.cn) {
            // Each editor launch sends a Flag saying which field is being edited, plus the current
            // value. Values 1 and 5 to 19 are used here, and 2 to 4 in onItemClick.
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 5);
            intent.putExtra("Name", activity.cn.getRightText().toString().trim());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onCnResult(resultCode, data));

        } else if (view == activity.issn) {
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 6);
            intent.putExtra("Name", activity.issn.getRightText().toString().trim());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onIssnResult(resultCode, data));
        } else if (view == activity.classify) {
            // The choice goes to ClassifyListener, which is built with this activity.
            new ClassifyDialog.ClassifyDialogBuilder(activity.getContext())//期刊分类弹窗
                    .setTitle("请选择期刊分类")
                    .setListener(new ClassifyListener(activity))
                    .show();
        } else if (view == activity.mailing) {
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 7);
            intent.putExtra("Name", activity.mailing.getRightText().toString().trim());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onCodeDomesticResult(resultCode, data));

        } else if (view == activity.period) {
            // Only the index is stored, so these nine labels must stay in the same order as the
            // list in bindPeriodical.
            new ListDialog.ListDialogBuilder(activity.getContext())//出版周期弹窗
                    .setList(Arrays.asList("年刊", "半年刊", "季刊", "双月刊", "月刊", "半月刊", "旬刊", "周刊", "周二刊"), activity.period.getRightText().toString().trim())
                    .setListener(new PeriodListener(activity))
                    .show();
        } else if (view == activity.foundedDate) {
            new DatePickerDialog.DatePickerDialogBuilder(activity.getContext())//创办时间弹窗
                    .setListener(new FoundedDateListener(activity)).show();
        } else if (view == activity.address) {
            // The current province and city are passed to the dialog as its starting choice.
            new AddressPickerDialog.AddressPickerDialogBuilder(activity.getContext(), activity.periodical.getPublishAddrProvince(),
                    activity.periodical.getPublishAddrCity())
                    .setTitle("请选择出版地")
                    .setListener(new AddressListener(activity)).show();

        } else if (view == activity.language) {
            // The same order rule applies as for the period list: these labels must match
            // bindPeriodical's list.
            new ListDialog.ListDialogBuilder(activity.getContext())//语言弹窗
                    .setList(Arrays.asList("中文", "英文", "其他"), activity.language.getRightText().toString().trim())
                    .setListener(new LanguageListener(activity))
                    .show();

        } else if (view == activity.format) {
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 8);
            intent.putExtra("Name", activity.format.getRightText().toString().trim());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onFormatResult(resultCode, data));

        } else if (view == activity.email) {
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 9);
            intent.putExtra("Name", activity.email.getRightText().toString().trim());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onEmailResult(resultCode, data));
        } else if (view == activity.database) {//数据库
            new DatabaseDialog.DatabaseDialogBuilder(activity.getContext(), activity.database.getRightText().toString().trim())
                    .setListener(new DatabaseListener(activity)).show();
        }  else if (view == activity.admin) {
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 10);
            intent.putExtra("Name", activity.admin.getRightText().toString().trim());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onOperateNameResult(resultCode, data));

        } else if (view == activity.idNumber) {
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 11);
            intent.putExtra("Name", activity.idNumber.getRightText().toString().trim());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onIdNumberResult(resultCode, data));

        } else if (view == activity.cardPhoto) {
            // Both current photo values are sent so the editor can show them, and
            // onCardPhotoResult reads both back.
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 12);
            intent.putExtra("CardPositive", activity.periodicalInfo.getOperateIdentityImgFront());
            intent.putExtra("CardNegative", activity.periodicalInfo.getOperateIdentityImgBack());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onCardPhotoResult(resultCode, data));

        } else if (view == activity.businessLicense) {
            // The licence rows send their current stored value under PhotoURL, the same key their
            // result methods read.
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 13);
            intent.putExtra("PhotoURL", activity.periodicalInfo.getBusinessLicense());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onBusinessLicenseResult(resultCode, data));

        } else if (view == activity.publicationLicense) {
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 14);
            intent.putExtra("PhotoURL", activity.periodicalInfo.getPublicationLicense());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onPublicationLicenseResult(resultCode, data));

        } else if (view == activity.trainCertificate) {
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 15);
            intent.putExtra("PhotoURL", activity.periodicalInfo.getJobsTrainingCertificate());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onTrainCertificateResult(resultCode, data));

        } else if (view == activity.advertiseLicense) {
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 16);
            intent.putExtra("PhotoURL", activity.periodicalInfo.getAdvertiseLicense());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onAdvertiseResult(resultCode, data));

        } else if (view == activity.dutyCertificate) {
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 17);
            intent.putExtra("PhotoURL", activity.periodicalInfo.getDutyCompilerCertificate());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onDutyCertificateResult(resultCode, data));
        } else if (view == activity.notice) {
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 18);
            intent.putExtra("Name", activity.notice.getRightText().toString().trim());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onNoticeResult(resultCode, data));

        } else if (view == activity.periodicalIntro) {
            Intent intent = new Intent(activity.getContext(), AuthJournalBasicInfoActivity.class);
            intent.putExtra("Flag", 19);
            intent.putExtra("Name", activity.periodicalIntro.getRightText().toString().trim());
            activity.startActivityForResult(intent, (resultCode, data) -> activity.onIntroResult(resultCode, data));

        } else if (view == activity.submitButton) {
            // The submit button always submits with type 2, through d1 and its own guard.
            activity.d1(2);

        }
    }

    public static final void handleRightClick(AuthenticationJournalActivity activity, TitleBar titleBar, JoinPoint joinPoint) {
        // TitleBarUtils.onRightClick runs first, then a save with type 3. The right title reads 保存
        // only in info mode.
        TitleBarUtils.onRightClick(activity, titleBar);
        activity.d1(3);
    }


    public static final void handleLeftClick(AuthenticationJournalActivity activity, TitleBar titleBar, JoinPoint joinPoint) {
        // In auth mode the screen closes with no prompt; otherwise confirmExit checks for unsaved
        // changes first.
        if (activity.isAuth) {
            activity.finish();
        } else {
            activity.confirmExit();
        }
    }


    public static final void handleBackPress(AuthenticationJournalActivity activity, JoinPoint joinPoint) {
        // Same rule as handleLeftClick, so the title-bar back button and the system back button
        // act alike.
        if (activity.isAuth) {
            activity.finish();
        } else {
            activity.confirmExit();
        }
    }

    //提交，type 为 3 时只保存基本信息
    @SingleClick()
    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void d1(int type) {
        try {
            // type is boxed into the join point's arguments, so d1(2) and d1(3) give different
            // guard tags and do not block each other.
            JoinPoint joinPoint = Factory.makeJP(submitJoinPoint, this,this, Conversions.intObject(type));
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = submitAnnotation;
            if (annotation == null) {
                // Integer.TYPE matches the primitive int parameter; Integer.class would not find
                // the method.
                annotation = AuthenticationJournalActivity.class.getDeclaredMethod("d1", Integer.TYPE).getAnnotation(SingleClick.class);
                submitAnnotation = annotation;
            }
            // Callers are handleClick (type 2), handleRightClick (type 3) and the confirmExit
            // dialog (2 or 3, depending on isAuth).
            guardSubmit(this,type, joinPoint, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    //拦截快速重复点击
    public static final void guardSubmit(AuthenticationJournalActivity authenticationJournalActivity, int  type, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Same debounce as guardClick, with the boxed type in the tag, before submitPeriodical
        // runs.
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (index != 0) {
                builder.append(", ");
            }
            builder.append(arg);
        }
        builder.append(")");
        String tag = builder.toString();
        long currentTime = System.currentTimeMillis();
        long time = currentTime - SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect);
        if (time < singleClick.value() && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
        } else {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTime);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            submitPeriodical(authenticationJournalActivity,type, proceedingJoinPoint);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown without wrapping. The return
     * type lets callers write "throw rethrow(t)" so the compiler treats that branch as ending; the
     * method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * 添加一条主管单位数据
     */
    public final List<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean> newResponsibleDeptList() {
        // Used when the server has no rows, so the section still shows one editable blank entry.
        List<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean> list = new ArrayList<>();
        list.add(new GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean());
        return list;
    }


    /**
     * 添加一条主办单位数据
     */
    public final List<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean> newOrganizerList() {
        List<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean> list = new ArrayList<>();
        list.add(new GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean());
        return list;
    }

    /**
     * 添加一条出版单位数据
     */
    public final List<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean> newPublishCompanyList() {
        List<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean> list = new ArrayList<>();
        list.add(new GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean());
        return list;
    }


    /**
     * 请求相机及存储权限
     */
    public final void requestPermissions(int type) {
        // Asks for camera and storage together. PermissionInterceptor carries the explanation
        // text, and GalleryPermissionCallback holds this activity and the image type.
        XXPermissions.with(getContext())
                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor(getString(R.string.permission_user_info)))
                .request(new GalleryPermissionCallback(this,type));
    }


    /**
     * 权限通过后打开相册
     */
    private void openImagePicker(int type, List permissions, boolean allGranted) {
        // If any permission is refused, nothing opens.
        if (!allGranted) {
            return;
        }
        // Single-image gallery with the Chinese UI. The crop engine gets the image type, and the
        // selection returns as soon as one image is picked.
        selectImage(PictureSelector.create(getContext())
                .openGallery(SelectMimeType.ofImage())
                .setLanguage(LanguageConfig.CHINESE)
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine(new ImageCropEngine(getContext(), new PictureSelectorStyle(), type))
                .setCompressEngine(new ImageCompressEngine())
                .isDirectReturnSingle(true), type);
    }


    public final void selectImage(PictureSelectionModel model, int type) {
        // A cancel does nothing, so the image shown and the stored value stay as they were.
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                handleSelectedMedia(AuthenticationJournalActivity.this, result, type);
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * 处理选中的图片，超过2M不上传
     */
    public final void handleMediaList(ArrayList<LocalMedia> mediaList, int type) {
        // Fills in a missing width or height from the file, using the image or video probe that
        // matches the MIME type.
        for (LocalMedia media : mediaList) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                MediaExtraInfo mediaSize;
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    mediaSize = MediaUtils.getImageSize(getContext(), media.getPath());
                    media.setWidth(mediaSize.getWidth());
                    media.setHeight(mediaSize.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    mediaSize = MediaUtils.getVideoSize(getContext(), media.getPath());
                    media.setWidth(mediaSize.getWidth());
                    media.setHeight(mediaSize.getHeight());
                }
            }
            String path;
            // Uses the cropped path if the image was only cropped, the original path if it was
            // neither cropped nor compressed, and the compressed path otherwise.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (!media.isCut() && !media.isCompressed()) {
                path = media.getRealPath();
            } else {
                path = media.getCompressPath();
            }
            // Uses whole KiB, so the limit is 2048 KiB. For example, 2,200,000 bytes is 2148 KiB
            // and is refused, while 2,098,175 bytes is 2048 KiB and is allowed. The return also
            // skips any remaining items.
            if (new File(path).length() / 1024L > 2048L) {
                toast("选择文件过大");
                return;
            }
            uploadImage(new File(path), type);
        }
    }


    /**
     * 上传图片至服务器
     */
    public final void uploadImage(File file, int type) {
        // The response data is a server-relative path. It is stored in the bean as-is and prefixed
        // with ApiConfig.getHostImgUrl only for display. A type other than 1 or 2 uploads but sets
        // nothing.
        EasyHttp.post(this)
                .api(new UpdateImageApi().setFile(file))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (type == 1) {//头像
                            getPeriodical(AuthenticationJournalActivity.this).setPeriodicalLogo(data.getData());
                            ImageLoader.with(AuthenticationJournalActivity.this.getContext())
                                    .load(ApiConfig.getHostImgUrl() + data.getData())
                                    .error(R.drawable.user_info_head)
                                    .placeholder(R.drawable.user_info_head)
                                    .dontAnimate()
                                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                    .into(getHeadImage(AuthenticationJournalActivity.this));
                        } else if (type == 2) {//封面
                            getPeriodical(AuthenticationJournalActivity.this).setCoverImg(data.getData());
                            ImageLoader.with(AuthenticationJournalActivity.this.getContext())
                                    .load(ApiConfig.getHostImgUrl() + data.getData())
                                    .error(R.drawable.image_error_ic)
                                    .placeholder(R.drawable.image_error_ic)
                                    .dontAnimate()
                                    .into(getCoverImage(AuthenticationJournalActivity.this));
                        }
                    }
                });
    }


    /**
     * 查询认证状态，未通过时跳转认证状态页
     */
    public final void loadAuthType() {
        // Runs after a successful auth-mode save. Status 1 just closes the screen. Any other
        // status first opens AuthStatusActivity with the returned data and AuthType 0, then
        // closes.
        EasyHttp.get(this)
                .api(new AuthTypeApi())
                .request(new HttpCallback<HttpData<AuthTypeApi.AuthTypeDTO>>(this) {
                    @Override
                    public void onSucceed(HttpData<AuthTypeApi.AuthTypeDTO> data) {
                        AuthTypeApi.AuthTypeDTO content = data.getContent();
                        if (content.getStatus() != 1) {
                            Intent intent = new Intent(AuthenticationJournalActivity.this.getContext(), AuthStatusActivity.class);
                            intent.putExtra("AuthData", content);
                            intent.putExtra("AuthType", 0);
                            AuthenticationJournalActivity.this.startActivity(intent);
                        }
                        AuthenticationJournalActivity.this.finish();
                    }
                });
    }


    /**
     * 获取期刊信息
     */
    public final void loadPeriodicalInfo() {
        // Flag 1 with both bodies null asks for the current record. It runs from initData and
        // again after an info-mode save, which rebuilds the snapshots so confirmExit measures
        // changes from the saved state.
        EasyHttp.post(this)
                .api(new GetPeriodicalApi().setFlag(1).setPeriodicalInfo(null).setPeriodical(null))
                .request(new HttpCallback<HttpObjectData<GetPeriodicalApi.GetPeriodicalApiBean>>(this) {
                    @Override
                    public void onSucceed(HttpObjectData<GetPeriodicalApi.GetPeriodicalApiBean> data) {
                        applyPeriodicalInfo(AuthenticationJournalActivity.this, data.getContent().getPeriodicalInfo());
                    }
                });
    }


    public final void bindPeriodical(GetPeriodicalApi.GetPeriodicalApiBean bean) {
        // The snapshot is a separate JSON tree parsed before any edits, so later setter calls on
        // the bean leave it unchanged and comparisons can detect them.
        if (ObjectUtils.isNotEmpty(bean) && ObjectUtils.isNotEmpty(bean.getPeriodical())) {
            originalPeriodical = (JsonObject) new JsonParser()
                    .parse(GsonUtils.toJson(bean.getPeriodical()));
            periodical = bean.getPeriodical();
            ImageLoader.with(getContext())
                    .load(ApiConfig.getHostImgUrl() + periodical.getPeriodicalLogo())
                    .error(R.drawable.user_info_head)
                    .placeholder(R.drawable.user_info_head)
                    .dontAnimate()
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                    .into(headImage);
            titleBar.setRightText(periodical.getName() == null || TextUtils.isEmpty(periodical.getName()) ? "" : periodical.getName());
            ImageLoader.with(getContext())
                    .load(ApiConfig.getHostImgUrl() + periodical.getCoverImg())
                    .error(R.drawable.image_error_ic)
                    .placeholder(R.drawable.image_error_ic)
                    .dontAnimate()
                    .into(coverImage);


            // Each list shows the server rows, or a single blank row when the server list is null
            // or empty.
            if (periodical.getResponsibleDeptList() != null && periodical.getResponsibleDeptList().size() != 0) {
                responsibleDeptAdapter.setData(periodical.getResponsibleDeptList());
            } else {
                responsibleDeptAdapter.setData(newResponsibleDeptList());
            }
            if (periodical.getOrganizerList() != null && periodical.getOrganizerList().size() != 0) {
                organizerAdapter.setData(periodical.getOrganizerList());
            } else {
                organizerAdapter.setData(newOrganizerList());
            }

            if (periodical.getPublishCompanyList() != null && periodical.getPublishCompanyList().size() != 0) {
                publishCompanyAdapter.setData(periodical.getPublishCompanyList());
            } else {
                publishCompanyAdapter.setData(newPublishCompanyList());
            }
            // 0 shows blank; otherwise the value is a 1-based index. For example, 5 shows 月刊.
            period.setRightText(periodical.getPublishPeriod() == 0 ? "" : Arrays.asList("年刊", "半年刊", "季刊", "双月刊", "月刊", "半月刊", "旬刊", "周刊", "周二刊").get(periodical.getPublishPeriod() - 1));
            cn.setRightText(periodical.getCn() == null || TextUtils.isEmpty(periodical.getCn()) ? "" : periodical.getCn());
            issn.setRightText(periodical.getIssn() == null || TextUtils.isEmpty(periodical.getIssn()) ? "" : periodical.getIssn());
            classify.setRightText(periodical.getSubject() == null || TextUtils.isEmpty(periodical.getSubject()) ? "" : periodical.getSubject());
            mailing.setRightText(periodical.getCodeDomestic() == null || TextUtils.isEmpty(periodical.getCodeDomestic()) ? "" : periodical.getCodeDomestic());
            foundedDate.setRightText(periodical.getFoundedDate() == null || TextUtils.isEmpty(periodical.getFoundedDate())
                    ? "" : periodical.getFoundedDate());
            // The address is shown only when a province is stored, as "province city".
            address.setRightText(periodical.getPublishAddrProvince() == null || TextUtils.isEmpty(periodical.getPublishAddrProvince())
                    ? "" : periodical.getPublishAddrProvince() + " " + periodical.getPublishAddrCity());
            // A value of exactly one digit, optionally signed, is read as a 1-based index, for
            // example "2" gives 英文. Any other text is looked up by label in the same list.
            if (periodical.getLanguageType() != null && !TextUtils.isEmpty(periodical.getLanguageType())) {
                if (Pattern.compile("^[-+]?[0-9]").matcher(periodical.getLanguageType()).matches()) {
                    language.setRightText(Arrays.asList("中文", "英文", "其他")
                            .get(Integer.parseInt(periodical.getLanguageType()) - 1));
                } else {
                    language.setRightText(Arrays.asList("中文", "英文", "其他")
                            .get(Arrays.asList("中文", "英文", "其他")
                                    .indexOf(periodical.getLanguageType())));
                }
            }

            format.setRightText(periodical.getFormat() == null || TextUtils.isEmpty(periodical.getFormat())
                    ? "" : periodical.getFormat());//格式
            email.setRightText(periodical.getEmail() == null || TextUtils.isEmpty(periodical.getEmail())
                    ? "" : periodical.getEmail()); //邮箱
            database.setRightText(periodical.getCoreName() == null || TextUtils.isEmpty(periodical.getCoreName())
                    ? "" : periodical.getCoreName());//数据库
            // Notice and intro are shown after HtmlUtils.fromHtml, and are left blank when the
            // rendered text is empty.
            notice.setRightText(periodical.getNotice() == null || TextUtils.isEmpty(HtmlUtils.fromHtml(periodical.getNotice()))
                    ? "" : HtmlUtils.fromHtml(periodical.getNotice()));//期刊征订事项
            periodicalIntro.setRightText(periodical.getPeriodicalIntro() == null || TextUtils.isEmpty(HtmlUtils.fromHtml(periodical.getPeriodicalIntro()))
                    ? "" : HtmlUtils.fromHtml(periodical.getPeriodicalIntro()));

        } else {
            // With no periodical from the server, the screen starts with blank rows and an empty
            // bean, and snapshots that empty bean. A submit with no edits then gets the no-change
            // toast.
            responsibleDeptAdapter.setData(newResponsibleDeptList());
            organizerAdapter.setData(newOrganizerList());
            publishCompanyAdapter.setData(newPublishCompanyList());
            periodical = new GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean();
            originalPeriodical = (JsonObject) new JsonParser()
                    .parse(GsonUtils.toJson(new GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean()));
        }
        // The photo rows show the uploaded marker only when a value is stored; the card row checks
        // only the front image.
        if (ObjectUtils.isNotEmpty(bean) && ObjectUtils.isNotEmpty(bean.getPeriodicalInfo())) {
            originalPeriodicalInfo = (JsonObject) new JsonParser()
                    .parse(GsonUtils.toJson(bean.getPeriodicalInfo()));
            periodicalInfo = bean.getPeriodicalInfo();
            admin.setRightText(periodicalInfo.getOperateName() == null || TextUtils.isEmpty(periodicalInfo.getOperateName())
                    ? "" : periodicalInfo.getOperateName());
            idNumber.setRightText(periodicalInfo.getOperateIdentityCard() == null || TextUtils.isEmpty(periodicalInfo.getOperateIdentityCard())
                    ? "" : periodicalInfo.getOperateIdentityCard());
            cardPhoto.setRightText(periodicalInfo.getOperateIdentityImgFront() == null || TextUtils.isEmpty(periodicalInfo.getOperateIdentityImgFront())
                    ? "" : "已上传");
            businessLicense.setRightText(periodicalInfo.getBusinessLicense() == null || TextUtils.isEmpty(periodicalInfo.getBusinessLicense())
                    ? "" : "已上传");
            publicationLicense.setRightText(periodicalInfo.getPublicationLicense() == null || TextUtils.isEmpty(periodicalInfo.getPublicationLicense())
                    ? "" : "已上传");
            trainCertificate.setRightText(periodicalInfo.getJobsTrainingCertificate() == null || TextUtils.isEmpty(periodicalInfo.getJobsTrainingCertificate())
                    ? "" : "已上传");
            advertiseLicense.setRightText(periodicalInfo.getAdvertiseLicense() == null || TextUtils.isEmpty(periodicalInfo.getAdvertiseLicense())
                    ? "" : "已上传");
            dutyCertificate.setRightText(periodicalInfo.getDutyCompilerCertificate() == null || TextUtils.isEmpty(periodicalInfo.getDutyCompilerCertificate())
                    ? "" : "已上传");

        } else {
            // An empty bean and its snapshot keep submitPeriodical's comparison and null checks
            // working when the server sends no administrator data.
            periodicalInfo = new GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalInfoBean();
            originalPeriodicalInfo = (JsonObject) new JsonParser()
                    .parse(GsonUtils.toJson(new GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalInfoBean()));
        }
    }


    /**
     * 主管单位
     */
    private void onResponsibleDeptResult(int position, int resultCode, Intent data) {
        // RESULT_OK with no data removes the row, and notifyDataSetChanged refreshes the positions
        // after it. RESULT_OK with data replaces the row with the Serializable under "name". Any
        // other result leaves the row unchanged.
        if (resultCode == RESULT_OK) {
            if (data == null) {//无返回数据时删除该条
                responsibleDeptAdapter.removeItem(position);
                responsibleDeptAdapter.notifyDataSetChanged();
            } else {
                responsibleDeptAdapter.setItem(position,
                        (GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean) data.getSerializableExtra("name"));
            }
        }
    }


    /**
     * 主办单位
     */
    private void onOrganizerResult(int position, int resultCode, Intent data) {
        // Same rules as onResponsibleDeptResult, for the organizer list.
        if (resultCode == RESULT_OK) {
            if (data == null) {//无返回数据时删除该条
                organizerAdapter.removeItem(position);
                organizerAdapter.notifyDataSetChanged();
            } else {
                organizerAdapter.setItem(position,
                        (GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean) data.getSerializableExtra("name"));
            }
        }
    }


    /**
     * 出版单位
     */
    private void onPublishCompanyResult(int position, int resultCode, Intent data) {
        // Same rules as onResponsibleDeptResult, for the publishing-company list.
        if (resultCode == RESULT_OK) {
            if (data == null) {//无返回数据时删除该条
                publishCompanyAdapter.removeItem(position);
                publishCompanyAdapter.notifyDataSetChanged();
            } else {
                publishCompanyAdapter.setItem(position,
                        (GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean) data.getSerializableExtra("name"));
            }
        }
    }


    /**
     * 邮发代码
     */
    private void onCodeDomesticResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            mailing.setRightText(value);
            // Keeps the bean in step with the row, as every editor result must, since submit and
            // the change check read only the bean.
            periodical.setCodeDomestic(value);
        }
    }

    /**
     * 格式
     */
    private void onFormatResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("Name");
            format.setRightText(value);
            periodical.setFormat(value);
        }
    }





    /**
     * 认证模式与基本信息模式的界面切换
     */
    public final void applyAuthMode() {
        // With no FlagType extra the screen opens in auth mode.
        isAuth = getIntent().getBooleanExtra("FlagType", true);
        if (isAuth) {
            setTitle("期刊认证");
            setRightTitle(null);
            // 55dp is the space kept for the bottom submit bar shown in this mode.
            paddingLayout.setPadding(0, 0, 0, SizeUtils.dp2px(55));
            bottomLayout.setVisibility(View.VISIBLE);
            infoGone.setVisibility(View.VISIBLE);
            infoShow.setVisibility(View.GONE);
        } else {
            setTitle("基本信息");
            setRightTitle("保存");
            paddingLayout.setPadding(0, 0, 0, 0);
            bottomLayout.setVisibility(View.GONE);
            infoGone.setVisibility(View.GONE);
            infoShow.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 返回弹窗
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void confirmExit() {
        // Either snapshot being null means bindPeriodical has not run, so there is nothing to
        // compare and the screen just closes.
        if (originalPeriodical == null || originalPeriodicalInfo == null) {
            finish();
            return;
        }
        JsonObject currentPeriodical = (JsonObject) new JsonParser()
                .parse(GsonUtils.toJson(periodical));
        JsonObject currentPeriodicalInfo = (JsonObject) new JsonParser()
                .parse(GsonUtils.toJson(periodicalInfo));
        // Closes with no prompt only when both beans still match their snapshots.
        if (originalPeriodical.equals(currentPeriodical) && originalPeriodicalInfo.equals(currentPeriodicalInfo)) {
            finish();
        } else {
            new BaseDialog.BaseDialogBuilder<>(getContext()).setContentView(R.layout.custom_dialog_edit)
                    .setAnimStyle(AnimAction.DIALOG_ANIM)
                    .setText(R.id.dialog_tv, isAuth ? "是否去认证本次修改！" : "是否保存本次修改！")
                    .setOnClickListener(R.id.btn_dialog_custom_ok,
                            (dialog, view) -> {
                                // Confirm submits with the type for the current mode and closes
                                // the dialog but not the screen. The screen stays open if
                                // validation fails or nothing changed, and in auth mode it closes
                                // only through loadAuthType after a successful save.
                                d1(isAuth ? 2 : 3);
                                dialog.dismiss();
                            })
                    .setOnClickListener(R.id.btn_dialog_custom_false,
                            (dialog, view) -> {
                                // Cancel drops the edits and closes the screen.
                                dialog.dismiss();
                                finish();
                            })
                    .show();
        }
    }




    /**
     * Colours only the last character, the trailing asterisk, in red. For example, with "CN*" the
     * span covers [2,3). text must not be empty, or the span start would be -1.
     */
    public final SpannableStringBuilder buildRequiredLabel(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.common_red_unread)),
                text.length() - 1,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return builder;
    }
}

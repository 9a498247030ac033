/*
 * Shows a paged course list, 20 per page, with pull-to-refresh and load-more, and opens a course's
 * detail page in BrowserActivity on tap. Taps pass through a repeat-click filter that keeps its
 * last time and key in SingleClickAspect. List requests pass through a network check before
 * posting MineCourseApi, and replies land in CourseListCallback, which writes this activity's
 * public fields. The adapter's page number is the state shared between requestDataBody and that
 * callback. initView must bind the views before initData creates the adapter and issues the first
 * refresh.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.aop.CheckNetAspect;
import com.mitano.knowledgemesh.aop.SingleClickAspect;
import com.mitano.knowledgemesh.http.api.MineCourseApi;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.mitano.base.BaseAdapter;

import org.aspectj.runtime.internal.Conversions;

import com.mitano.knowledgemesh.action.StatusAction;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.annotation.NonNull;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import org.aspectj.runtime.reflect.Factory;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.manager.AppManager;

import com.mitano.knowledgemesh.other.SpaceItemDecoration;

import java.lang.annotation.Annotation;

import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.other.UrlUtils;

import com.mitano.knowledgemesh.ui.adapter.MineCourseAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import com.hjq.http.EasyHttp;

public class MyCourseActivity
    extends BaseActivity
    implements BaseAdapter.OnItemClickListener,
    com.scwang.smart.refresh.layout.listener.OnRefreshListener,
    com.scwang.smart.refresh.layout.listener.OnLoadMoreListener,
    StatusAction {

  /**
   * Describes onItemClick. It is set once by initJoinPoints when the class loads and is shared by
   * every instance.
   */
  public static JoinPoint.StaticPart itemClickJoinPoint;
  /**
   * Holds the SingleClick annotation of onItemClick, looked up by reflection on the first tap and
   * cached for later taps.
   */
  public static Annotation itemClickAnnotation;

  public static JoinPoint.StaticPart requestDataJoinPoint;
  /**
   * Holds the CheckNet annotation of y, looked up on the first request and cached the same way.
   */
  public static Annotation requestDataAnnotation;
  public RecyclerView recyclerView;
  public StatusLayout statusLayout;
  public SmartRefreshLayout refreshLayout;
  public MineCourseAdapter adapter;
  /**
   * True when the last refresh returned no courses. CourseListCallback writes it on every refresh
   * reply.
   */
  public boolean emptyFlag;

  static {
    // Runs at class load, so both join point fields are set before any tap or request builds a
    // join point from them.
    initJoinPoints();
  }

  /**
   * These static accessors expose the public fields; setEmptyFlag returns the value it stores.
   */
  public static MineCourseAdapter adapterOf(MyCourseActivity activity) {
    return activity.adapter;
  }

  public static SmartRefreshLayout refreshLayoutOf(MyCourseActivity activity) {
    return activity.refreshLayout;
  }

  public static boolean emptyFlagOf(MyCourseActivity activity) {
    return activity.emptyFlag;
  }

  public static boolean setEmptyFlag(MyCourseActivity activity, boolean newVal) {
    return activity.emptyFlag = newVal;
  }

  public static RecyclerView recyclerViewOf(MyCourseActivity activity) {
    return activity.recyclerView;
  }

  // Static join point descriptions used by the click and network checks
  public static void initJoinPoints() {
    Factory factory = new Factory("MyCourseActivity.java", MyCourseActivity.class);
    itemClickJoinPoint =
        factory.makeSJP(
            "method-execution",
            factory.makeMethodSig(
                "1",
                "onItemClick",
                "com.mitano.knowledgemesh.ui.activity.MyCourseActivity",
                "androidx.recyclerview.widget.RecyclerView:android.view.View:int",
                "recyclerView:itemView:position",
                "",
                "void"),
            81);
    requestDataJoinPoint =
        factory.makeSJP(
            "method-execution",
            factory.makeMethodSig(
                "2",
                "requestData",
                "com.mitano.knowledgemesh.ui.activity.MyCourseActivity",
                "boolean",
                "b",
                "",
                "void"),
            98);
  }

  /**
   * Runs only when the click filter lets the tap through. position indexes the adapter, so it must
   * lie within the adapter's items.
   */
  public static final void onItemClickBody(
      MyCourseActivity activity,
      RecyclerView recyclerView,
      View itemView,
      int position,
      JoinPoint joinPoint) {

    // After UrlUtils.append adds "courseDetails?id=", the item's article id and goods id are
    // appended as query values. For example, article 12 and goods 34 give
    // "...courseDetails?id=12&goodsId=34&out=android&type=9".
    StringBuilder url = new StringBuilder();
    UrlUtils.append(url, "courseDetails?id=");
    BrowserActivity.start(
        activity.getActivity(),
        false,
        true,
        url.append(activity.adapter.getItem(position).getArticleId())
            .append("&goodsId=")
            .append(activity.adapter.getItem(position).getGoodsId())
            .append("&out=android&type=9")
            .toString());
  }

  // Ignores a repeated click on the same target within the annotated interval
  public static final void onItemClickAdvice(
      MyCourseActivity activity,
      RecyclerView recyclerView,
      View itemView,
      int position,
      JoinPoint joinPoint,
      SingleClickAspect aspect,
      ProceedingJoinPoint proceedingJoinPoint,
      SingleClick singleClick) {

    Signature signature = proceedingJoinPoint.getSignature();
    String className = signature.getDeclaringType().getName();
    String methodName = signature.getName();
    // The key is the class and method name plus every argument's string form, such as
    // "...MyCourseActivity.onItemClick(<recycler>, <view>, 3)". A tap therefore counts as a repeat
    // only for the same position and the same views.
    StringBuilder keyBuilder = new StringBuilder(className + "." + methodName);
    keyBuilder.append("(");
    Object[] args = proceedingJoinPoint.getArgs();
    int j = 0;
    for (int length = args.length; j < length; j++) {
      Object arg = args[j];
      if (j != 0) {
        keyBuilder.append(", ");
      }
      keyBuilder.append(arg);
    }
    keyBuilder.append(")");
    String key = keyBuilder.toString();
    long currentTimeMillis = System.currentTimeMillis();
    long lastTime = SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(aspect);
    long timeDifference = singleClick.value();
    String lastKey = SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(aspect);
    // A tap is dropped only when both conditions hold: less than singleClick.value() milliseconds
    // have passed since the last accepted tap, and the key is the same. With a value of 1000, a
    // second tap on the same item after 400 ms is logged and ignored, while a tap on another item
    // goes through at once.
    if (currentTimeMillis - lastTime < timeDifference
        && key.equals(lastKey)) {

      timber.log.Timber.tag("SingleClick");
      timber.log.Timber.i(
          "%s \u6beb\u79d2\u5185\u53d1\u751f\u5feb\u901f\u70b9\u51fb\uff1a%s",
          singleClick.value(), key);
    } else {
      // Time and key are recorded only for accepted taps, so the window always runs from the last
      // tap that actually opened a page.
      SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(aspect, currentTimeMillis);
      SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(aspect, key);
      onItemClickBody(activity, recyclerView, itemView, position, proceedingJoinPoint);
    }
  }

  public static final void requestDataBody(
      MyCourseActivity activity, boolean refresh, JoinPoint joinPoint) {

    // Requests page 1 on refresh; otherwise it requests the page number the callback stored after
    // the previous reply. The page size of 20 must match the last-page check in
    // CourseListCallback. The activity doubles as the HTTP listener.
    EasyHttp.post(activity)
            .api(
                new MineCourseApi()
                    .setPageSize(20)
                    .setPageNo(refresh ? 1 : activity.adapter.getPageNumber()))
        .request(new CourseListCallback(activity, activity, refresh));
  }

  // Requests only when the network is connected, otherwise shows a hint
  public static final void requestDataAdvice(
      MyCourseActivity activity, boolean refresh, JoinPoint joinPoint, CheckNetAspect aspect,
      ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {

    // Without the application or the connectivity service the check cannot run, so the request
    // goes ahead unchecked.
    Application application = AppManager.getInstance().getApplication();
    if (application == null) {
      requestDataBody(activity, refresh, proceedingJoinPoint);
      return;
    }
    ConnectivityManager connectivityManager = ContextCompat
        .<ConnectivityManager>getSystemService(
            application, ConnectivityManager.class);
    if (connectivityManager == null) {
      requestDataBody(activity, refresh, proceedingJoinPoint);
      return;
    }
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo == null || !networkInfo.isConnected()) {
      // Ends the running refresh or load-more, so the indicator does not keep spinning with no
      // request behind it.
      com.hjq.toast.ToastUtils.show(R.string.common_network_hint);
      if (refresh) {
        activity.refreshLayout.finishRefresh();
      } else {
        activity.refreshLayout.finishLoadMore();
      }
      return;
    }
    requestDataBody(activity, refresh, proceedingJoinPoint);
  }

  @Override
  public int getLayoutId() {
    return R.layout.my_course_activity;
  }

  @Override
  public void initData() {
    // initData dereferences refreshLayout and recyclerView, so initView must have run first or
    // these calls throw.
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);
    // The adapter must exist before refreshData, whose reply sets its page number.
    adapter = new MineCourseAdapter(getContext());
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new SpaceItemDecoration(1));
    refreshData();
  }

  @Override
  public void initView() {
    refreshLayout = findViewById(R.id.refresh_layout);
    statusLayout = findViewById(R.id.hl_status_hint);
    recyclerView = findViewById(R.id.recycler_list);
  }

  @Override
  @SingleClick
  public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    try {
      // Wraps the tap's three arguments, with position boxed, into a join point for the click
      // filter.
      JoinPoint joinPoint = Factory
          .makeJP(
              itemClickJoinPoint,
              this,
              this,
              new Object[]{recyclerView, itemView, Conversions.intObject(position)});

      SingleClickAspect aspect =
          SingleClickAspect.aspectOf();
      ProceedingJoinPoint proceedingJoinPoint =
          (ProceedingJoinPoint) joinPoint;
      Annotation annotation = itemClickAnnotation;
      // The reflective lookup happens only once. The parameter types given here must match
      // onItemClick's signature, or the lookup throws.
      if (annotation == null) {
        annotation = MyCourseActivity.class.getDeclaredMethod("onItemClick",
            RecyclerView.class, View.class, Integer.TYPE)
            .getAnnotation(SingleClick.class);
        itemClickAnnotation = annotation;
      }
      onItemClickAdvice(this, recyclerView, itemView, position,
          joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
    } catch (Throwable throwable) {
      // Any throwable, including a failed reflective lookup, leaves this method unchanged and
      // undeclared.
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Load-more asks for the page stored in the adapter, while refresh goes through refreshData
    // with page 1.
    y(false);
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    refreshData();
  }

  @Override
  public void showComplete() {
    // This and the status overrides below delegate unchanged to StatusAction's default methods.
    StatusAction.super.showComplete();
  }

  @Override
  public StatusLayout getStatusLayout() {
    // Returns the view bound in initView, which is null before initView runs.
    return statusLayout;
  }

  @Override
  public void showEmpty() {
    StatusAction.super.showEmpty();
  }

  @Override
  public void showLoading() {
    StatusAction.super.showLoading();
  }

  @Override
  public void showLoading(int imgRes) {
    StatusAction.super.showLoading(imgRes);
  }

  @Override
  public void showLayout(Drawable imgDrawable, CharSequence hintString, StatusLayout.OnRetryListener
          listener) {
    StatusAction.super.showLayout(imgDrawable, hintString, listener);
  }

  @Override
  public void showLayout(int imgRes, int text, StatusLayout.OnRetryListener listener) {
    StatusAction.super.showLayout(imgRes, text, listener);
  }

  @Override
  public void showLayoutButton(int imgRes, int text, StatusLayout.OnRetryListener listener) {
    StatusAction.super.showLayoutButton(imgRes, text, listener);
  }

  @Override
  public void showError(StatusLayout.OnRetryListener listener) {
    StatusAction.super.showError(listener);
  }

  /**
   * The callback sets page 2 when page 1 arrives, so a later load-more continues from page 2.
   */
  public final void refreshData() {
    y(true);
  }


  // Requests the course list; the annotation is looked up by this method's name
  @CheckNet
  public final void y(boolean refresh) {
    try {
      // Passes refresh, boxed, as the join point's single argument.
      JoinPoint joinPoint = Factory.makeJP(requestDataJoinPoint, this, this, Conversions.booleanObject(refresh));

      CheckNetAspect aspect = CheckNetAspect.aspectOf();
      ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
      Annotation annotation = requestDataAnnotation;
      if (annotation == null) {
        // Renaming y makes this throw NoSuchMethodException, which sneakyThrow passes out of y
        // unchecked.
        annotation = MyCourseActivity.class.getDeclaredMethod("y", Boolean.TYPE).getAnnotation(CheckNet.class);
        requestDataAnnotation = annotation;
      }
      requestDataAdvice(this, refresh, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The declared RuntimeException return lets callers write "throw sneakyThrow(t)" and satisfy
    // the compiler. The cast to the type variable is erased, so the original throwable propagates
    // as it is.
    throw (T) thrown;
  }
}

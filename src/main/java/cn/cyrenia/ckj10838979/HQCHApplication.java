/*
 * Sets up the app process when it starts: it stores the device id and version code in
 * YYGYContants, builds the client init helper and resource directory generator, creates the image
 * caches and configures Universal Image Loader, and checks the manifest for a Baidu map key. Many
 * public static fields hold process-wide settings and session state that any class can read and
 * change. In onCreate the generator and instance must be set before baseImgCachePath is built. The
 * toast helpers use mainActivity, which onCreate never sets, so it must be set before they are
 * called.
 */
package cn.cyrenia.ckj10838979;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.imge.BitmapCache;
import cn.cyrenia.mcd.util.imge.CacheUtil;
import cn.cyrenia.mcd.util.imge.DrawableCache;
import cn.cyrenia.mcd.util.more.StringUtil;
import cn.cyrenia.mcd.vo.buy.BuyTempShopMsgVo;
import cn.cyrenia.vertify.base.ClientInitInfoHelpler;
import cn.cyrenia.vertify.base.YygyResourceDirGenerator;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HQCHApplication extends Application {

	/**
	 * Ends with a separator so callers can append a file name; it is only filled in by onCreate.
	 */
	public static String baseImgCachePath;// 图片缓存目录的本地地址

	public static CacheUtil cacheUtil; // universal下载的缓存

	public static final String timeFlag = "2018-05-29 17:16:015";
	public static final String CLIENT_FLAG = "10838979";

	/**
	 * onCreate asks the helper only while this is false, so a true default stays true whatever the
	 * helper reports.
	 */
	public static boolean DEBUG = false;// 是否debug模式，直接录入测试地址
	public static boolean IS375 = true;
	public static String CLIENT_FLAG_MOUDLE = null;// 客户端标示，有的是16位的
	public static boolean ISASSIT_VIEW = false;// 是否显示自助点餐菜单

	public static boolean isLBSopen = true;// 应用开关里是否打开了lbs功能
	public static String lastUpdateTimeFlag = "2010-09-18 19 :25:00.000";// 写死数据库保持最新迭代
	public static final int PUSH_TIME = 120000;
	public static BitmapCache mNetworktImageCache;// 网络连接请求到的图片
	public static DrawableCache mLocalDrawableCaches;// 本地的图片

	public static final String DOMAIN = "www.platform.example";
	public static final String INTERFACE_VERSION = "/v2.0";//接口版本
	public static String IP_CYRENIA_UPDATE = "http://www.platform.example";//更新接口
	public static String IP_CMS = "http://cms.platform.example";// 正式，动态路径
	public static String NEWFORM_SUBMIT =  "https://h5.forms.example";//表单专用
	
	public static String XMPP_SERVER_NAME = "www.platform.example";
	public static String XMPP_SERVER = "www.platform.example";//聊天接口
	public static String XMPP_DEVICETYPE = "andorid";
	public static int XMPP_PORT = 5222;

	/**
	 * Holds strong references to every added Activity until finishActivity clears the list.
	 */
	private static List<Activity> activitiyList = new LinkedList<Activity>(); // 释放所有页面时会用到
	public static boolean isChatActive = false; // 聊天是否激活
	public static String currentUserJid; // 当前用户的JID
	public static String selfJid; // 当前用户的JID(好友接口用)
	public static String currentChatServerJID; // 当前聊天服务器的JID(通常JID以@conference结尾)
	public static String haveMiniApp;// 是否有附近小程序
	public static String haveService;// 是否有附近服务
	public static String haveTieba;// 是否有贴吧
	public static String haveMsg;// 是否有私信
	public static int XMPP_HAVE_ROSTER_POWER;// 好友接口有没有权限修改好友名称
	public static String miniAppId;// 正在运行的小程序id
	/**
	 * 分享功能
	 **/
	public static String haveSpread;// 是否是分销商
	// 获取开屏
	public static long lastPushTime;// 获取开屏的时间
	public static boolean haveThirdLogin = false;// 是否存在三方登录方式
	public static boolean haveFreeLogin = false;// 是否存在免密登录方式（如一键登录）
	public static String PERSIONCENTER_DEFAULT_COLOR="3fc2f9";
	public static String PERSIONCENTER_TOP_COLOR;
	
	/**购物车手机号，地址、部分功能要用**/
	public static ArrayList<BuyTempShopMsgVo> tempMsgVos = new ArrayList<BuyTempShopMsgVo>();
	
	/**第三方登录需要用到的icon资源**/
	public static String APP_ICON = "";
	
	/**图片缓存的文件路径**/
	public static String IMAGE_CACHE_PATH = "imgcache";
	public static String IMAGE_CACHE_UPLOAD = "upload";
	
	/**
	 * Resolves to "cn.cyrenia.ckj10838979".
	 */
	public String PKGNAME = "cn.cyrenia.ckj" + CLIENT_FLAG;

	public static HQCHApplication instance;
	public static ClientInitInfoHelpler mHelper;

	public static YygyResourceDirGenerator mDirGenerator;

	public static Main mainActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		// Device id and version code go into the shared constants before the helper is built.
		YYGYContants.IMEI = PublicUtil.getMacAddress(this);
		YYGYContants.VERSION_CODE = PublicUtil.getVersionCode(this, getPackageName());
		YYGYContants.PHONE_NUMBER = "";
		mHelper = new ClientInitInfoHelpler(this, CLIENT_FLAG);
		// The debug flag can only change from false to true here, never back.
		if (!HQCHApplication.DEBUG) {
			HQCHApplication.DEBUG = mHelper.getIsDebug();
		}
		// Must run before baseImgCachePath is built, because getResourceDir delegates to
		// mDirGenerator.
		mDirGenerator = YygyResourceDirGenerator.getInstance(CLIENT_FLAG);
		// Assigned before the next step, which reaches the resource directory through
		// getInstance().
		instance = this;
		initImageCache();

		// For a resource dir "/data/res" this gives "/data/res/imgcache/".
		baseImgCachePath = HQCHApplication.getInstance().getResourceDir() + File.separator + IMAGE_CACHE_PATH + File.separator;

		//检查百度地图
		initBaiduMap();
		SDKInitializer.initialize(this);
	}

	/**
	 * 检查百度定位的key是否存在，并初始化地图
	 */
	private void initBaiduMap() {
		try {
			PackageManager packageManager = getPackageManager();
			// If the manifest declares no meta-data, metaData is null and getString throws; the
			// catch below then records that there is no key.
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			String baiduKey = applicationInfo.metaData.getString("com.baidu.lbsapi.API_KEY");

			// Only a key that passes this check initializes the SDK and sets HAS_BAIDUKEY to true.
			if (StringUtil.isNotNull(baiduKey)) {
				SDKInitializer.initialize(this);
				YYGYContants.HAS_BAIDUKEY = true;
			} else {
				YYGYContants.HAS_BAIDUKEY = false;
			}
		} catch (Exception e) {
			YYGYContants.HAS_BAIDUKEY = false;
			e.printStackTrace();
		}
	}

	/**
	 * 通过文件名，获得文件路径
	 */
	public String getFilePathByName(String name) {
		// For name "a.png" this returns "<resourceDir>/a.png"; the name is appended without any
		// check.
		return mDirGenerator.getResourceDir() + File.separator + name;
	}
	


	private void initImageCache() {
		// The in-memory caches and CacheUtil are created before the image loader is configured.
		mNetworktImageCache = new BitmapCache();
		mLocalDrawableCaches = new DrawableCache();
		cacheUtil = new CacheUtil(this);
		initUniversalCache();
	}

	public File getResourceDir() {
		return mDirGenerator.getResourceDir();
	}

	public File getYygyDir() {
		return mDirGenerator.getyygyDir();
	}

	public static HQCHApplication getInstance() {
		return instance;
	}


	public void initToast(String str, int times) {
		// The toast uses mainActivity as its Context, not the Application.
		Toast.makeText(mainActivity, str, times).show();
	}
	
	/**
	 * Same as the method above, but takes a string resource id.
	 */
	public void initToast(int str, int times) {
		Toast.makeText(mainActivity, str, times).show();
	}


	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * 得到自定义的progressDialog
	 */
	public static Dialog createLoadingDialog(Context context, int msg) {

		// Inflated with no parent, so the layout size is set explicitly when the content view is
		// attached below.
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		LinearLayout layout = v.findViewById(R.id.dialog_view);
		TextView tipTextView = v.findViewById(R.id.tipTextView);

		tipTextView.setText(msg);

		// Uses the custom loading_dialog_style theme.
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog_style);// 创建自定义样式dialog

		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局



		// Returned without being shown; the caller calls show() and dismiss().
		return loadingDialog;

	}

	//universalimageloader
	private void initUniversalCache(){
		// Worked values: 5 download threads at priority NORM_PRIORITY - 2 = 3; 50 * 1024 * 1024 =
		// 52,428,800 bytes for both the memory and disk caches, with at most 50 files on disk;
		// LIFO loads the most recently requested image first; connect timeout 5,000 ms, read
		// timeout 30,000 ms.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new WeakMemoryCache())//弱引用内存缓存
				.memoryCacheSize(50 * 1024 * 1024)//内存缓存的最大值
				.diskCacheSize(50 * 1024 * 1024)//硬盘缓存的最大值
				.diskCacheFileCount(50)//硬盘存储文件的最大值
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)//队列执行的顺序
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(this, 5 * 1000,  30 * 1000))
				.build();

		// Initializes the process-wide ImageLoader singleton, so images can be displayed only
		// after onCreate has run this.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 添加Activity到列表中
	 */
	public static void addActivity(Activity act) {
		// Appends without checking for duplicates.
		activitiyList.add(act);
	}

	/**
	 * 销毁所有的Activity
	 */
	public static void finishActivity() {
		// Finishes the activities in the order they were added, then empties the list so a second
		// call does nothing.
		for (Activity activity : activitiyList) {
			activity.finish();
		}
		activitiyList.clear();
	}

}

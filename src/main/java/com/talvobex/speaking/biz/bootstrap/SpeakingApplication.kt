/*
 * Sets up the process at launch. attachBaseContext wraps the base context so that receiver
 * registrations on API 33+ get RECEIVER_NOT_EXPORTED. onCreate then runs a fixed sequence: the
 * subclass hook, storage directories with a possible v1 migration thread, logging, the command
 * receiver, media buffer pools and the compat check, locale, HTTP client settings and the user
 * agent. Only in the main process does it then check the stored login, start Sentry, wire up the
 * WebView bridge, listeners and services, and configure the updater. In every process it then
 * registers trackers, sets the API base URLs and builds the billing client once. Many steps read
 * globals that earlier steps write, so the order matters.
 */
package com.talvobex.speaking.biz.bootstrap

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager

import com.alibaba.sdk.android.oss.common.utils.a_2
import com.google.android.gms.measurement.internal.u_2
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.account.api.AccountApiProvider
import com.talvobex.speaking.biz.share.UniversalShareListener
import com.talvobex.speaking.biz.splash.SplashActivity
import com.talvobex.speaking.biz.splash.login.AuthState
import com.talvobex.speaking.biz.splash.login.LoginSubscriber
import com.talvobex.speaking.biz.web.FlavorListener
import com.talvobex.speaking.biz.web.TalvobexSpeakingListener
import com.talvobex.speaking.biz.web.SnapshotTargetSdk32Listener
import com.talvobex.speaking.utils.EmojiUtils
import com.solvilix.bays4.Bays4Handler
import com.solvilix.biz.common.utils.FileMigrationTask
import com.solvilix.biz.common.utils.WebUrlRouter
import com.solvilix.biz.sharing.plugin.google.GooglePlayCommentWebListener
import com.solvilix.biz.sharing.plugin.google.GoogleSignInConfig
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.biz.web.handler.ShareV2Listener
import com.solvilix.biz.web.handler.SnapshotListener
import com.solvilix.biz.web.handler.auth.AuthListener
import com.solvilix.biz.web.handler.pdf.PdfListener
import com.solvilix.biz.web.handler.webrec.WebRecListener
import com.solvilix.biz.web.listener.PadPaySupportListener
import com.solvilix.biz.web.listener.PurchaseWebEventListener
import com.solvilix.lib.hiddenapi.HiddenApiCompat
import com.solvilix.payment.google.CustomBillingClientStateListener
import com.solvilix.payment.google.GooglePaymentHelper
import com.solvilix.payment.google.GooglePaymentWebViewListener
import com.solvilix.tools.media.compat.CompatCheckService

import io.sentry.Sentry
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User

import java.io.File
import java.util.concurrent.TimeUnit

import logging.Logger

import account.UserManager
import app.model.AppConfig
import app.checkin.AppCheckinProvider
import app.checkin.CheckinProvider
import appconfig.ConfigurationWatcher
import appcontext.AppContextHolder
import applesignin.AppleSignInConfig
import billingsupport.BillingSupport
import app.runtime.AppRuntimeCommands
import io.lordalio.CachedByteArrayPool as ByteArrayPool
import app.util2.CommonUtils
import appupdate.UpdateSettings
import collections.FormatUtils
import handlers.ActionHandler
import web.link.ExternalLinkHandler
import handlers.PageHandler
import app.events.EventDispatcher
import mediaalloc.AllocBuffers
import app.media.MediaConfig
import mediacompat.MediaCompatState
import app.media.MemoryTrimmer
import mediaextract.InputBuffers
import mediaextract.TrackBuffers
import mediats.TsBuffers
import app.net.ApiClientFactory
import app.util.CoreHelper
import payment2.PaymentIntentFactory
import app.share3.AppHelper
import app.payment.receipt.ReceiptApi
import app.payment.receipt.ReceiptService
import rx.schedulers.Schedulers
import sentry.SentryConfigurer
import sentry.SentryLogger
import sentryconfig.SentryBuildConfig
import sentryhandlers.AppExtraHandler
import sentryhandlers.DefaultExtraHandler
import services.ServiceLocator
import storage.file.CacheFileProvider
import storage.file.LogZipFileProvider
import app.share.api.ShareIntentFactory
import shareimpl.ShareImpl
import sharing.ShareService
import cleanup.CleanupHooks
import okio.Buffer
import app.tracking2.FirebaseTracker
import app.tracking2.SensorsTracker
import app.tracking2.Tracker
import app.tracking2.TrackerRegistry
import app.updater.AppUpdateConfig
import app.webview.theme.WebViewTheme
import web.bridge.WebViewService
import web.sys.SysWebViewModule
import wechat.WechatProvider
import wxconfig.WechatConfig
import xlog.XLog

/**
 * The class is open so subclasses can override onBootstrap, while onCreate itself is final.
 */
open class SpeakingApplication : Application() {
    companion object {
        const val ZERO = 0
    }

    /**
     * This hook runs early in onCreate, before AppContextHolder and the other globals are set, so
     * an override cannot rely on anything that onCreate assigns later.
     */
    open fun onBootstrap() {}

    /**
     * Every Context call that goes to the base context passes through ReceiverCompatContext.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(ReceiverCompatContext(base))
    }

    /**
     * API33 register a receiver need specify flag
     */
    inner class ReceiverCompatContext(context: Context) : ContextWrapper(context) {
        /**
         * Only the two-argument overload is intercepted. On API 33+ it forwards to the
         * three-argument overload, which is not overridden and reaches the wrapped context. Below
         * API 33 the call passes through unchanged.
         */
        override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                super.registerReceiver(receiver, filter)
            }
        }
    }

    final override fun onCreate() {
        super.onCreate()
        // Hidden API access is enabled only on API 28 (P) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            HiddenApiCompat.enable(this)
        }
        onBootstrap()
        AppContextHolder.context = applicationContext
        val packageName: String = packageName
        // a_2.f must be set here because a_2.f.getExternalFilesDir is read below.
        a_2.f = applicationContext
        // Short name per package, with "solvilix" for any package not listed. For example,
        // "com.solvilix.sentence" maps to "words2".
        a_2.g = if (TextUtils.equals(packageName, "com.solvilix.words")) {
            "words"
        } else if (TextUtils.equals(packageName, "com.solvilix.news")) {
            "news"
        } else if (TextUtils.equals(packageName, "com.solvilix.listen")) {
            "listen"
        } else if (TextUtils.equals(packageName, "com.solvilix.speak")) {
            "speak"
        } else if (TextUtils.equals(packageName, "com.solvilix.sentence")) {
            "words2"
        } else if (TextUtils.equals(packageName, "com.codetime")) {
            "codetime"
        } else {
            "solvilix"
        }
        // This table has no "com.solvilix.sentence" entry and falls back to "sentence". That
        // package therefore gets "sentence" here but "words2" in the other two tables.
        val v1Name = if (TextUtils.equals(packageName, "com.solvilix.words")) {
            "words"
        } else if (TextUtils.equals(packageName, "com.solvilix.news")) {
            "news"
        } else if (TextUtils.equals(packageName, "com.solvilix.listen")) {
            "listen"
        } else if (TextUtils.equals(packageName, "com.solvilix.speak")) {
            "speak"
        } else if (TextUtils.equals(packageName, "com.codetime")) {
            "codetime"
        } else {
            "sentence"
        }
        // For an unlisted package this gives "<external storage>/Solvilix/sentence".
        val v1Path = String.format("%s/%s/%s", Environment.getExternalStorageDirectory(), "Solvilix", v1Name)
        // a_2.c holds the v1 directory, which the migration check below inspects.
        a_2.c = File(v1Path)
        val v2Name = if (TextUtils.equals(packageName, "com.solvilix.words")) {
            "words"
        } else if (TextUtils.equals(packageName, "com.solvilix.news")) {
            "news"
        } else if (TextUtils.equals(packageName, "com.solvilix.listen")) {
            "listen"
        } else if (TextUtils.equals(packageName, "com.solvilix.speak")) {
            "speak"
        } else if (TextUtils.equals(packageName, "com.solvilix.sentence")) {
            "words2"
        } else if (TextUtils.equals(packageName, "com.codetime")) {
            "codetime"
        } else {
            "solvilix"
        }
        val v2Path = String.format("%s/%s/%s", Environment.getExternalStorageDirectory(), "SolvilixV2", v2Name)
        File(v2Path)
        // getExternalFilesDir can return null when shared storage is unavailable; in that case the
        // whole v1 migration check is skipped.
        a_2.d = a_2.f.getExternalFilesDir("SolvilixV2")
        if (a_2.d == null) {
            Log.i("StorageUtils", "get v2 failed")
        } else {
            val e: File = a_2.c
            val exists = e.exists()
            Log.i("StorageUtils", "v1 exists: $exists")
            // Migration starts only when the v1 directory exists and is writable. It runs on a new
            // thread that is not joined, so onCreate keeps going while it runs.
            if (exists) {
                val canWrite = e.canWrite()
                Log.i("StorageUtils", "v1 can write: $canWrite")
                if (canWrite) {
                    val task = FileMigrationTask(e)
                    val thread = Thread(task)
                    thread.start()
                }
            }
        }
        try {
            // XLog is initialised only if its logger is not already a FileLogger, so a second call
            // in the same process skips it; a failure is logged and startup continues.
            if (XLog.logger !is XLog.FileLogger) {
                XLog.init(this, a_2.i(16))
            }
        } catch (th2: Throwable) {
            Log.e("GlobalEnv", "init xlog falied", th2)
        }
        Bays4Handler.init(this)
        // canonicalName can be null, and a null or empty name stops startup with
        // IllegalArgumentException before AppHelper stores it.
        val splashClass = SplashActivity::class.java.canonicalName
        if (TextUtils.isEmpty(splashClass)) {
            throw IllegalArgumentException("invalid class name")
        }
        AppHelper.splashActivityClass = splashClass
        val applicationContext2: Context = applicationContext
        val intentFilter = IntentFilter()
        // The receiver listens for the action that AppRuntimeCommands derives from this context,
        // with priority 1 for ordered delivery. It is registered not-exported on API 33+.
        intentFilter.addAction(AppRuntimeCommands.getCommandAction(applicationContext2))
        intentFilter.priority = 1
        val receiver = AppRuntimeCommands.CommandReceiver()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            applicationContext2.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            applicationContext2.registerReceiver(receiver, intentFilter)
        }
        MediaCompatState.observer = null
        // Pool capacities are 49152 bytes (48 KiB) for scratch, 131072 (128 KiB) for peek, and
        // 1048576 (1 MiB) for each of alloc, track and ts.
        InputBuffers.scratchPool = ByteArrayPool("scratch", 49152)
        InputBuffers.peekPool = ByteArrayPool("peek", 131072)
        AllocBuffers.pool = ByteArrayPool("alloc", 1048576)
        TrackBuffers.pool = ByteArrayPool("track", 1048576)
        TsBuffers.pool = ByteArrayPool("ts", 1048576)
        // MemoryTrimmer gets component callbacks only when the application context is an
        // Application instance.
        applicationContext.let {
            if (it is Application) {
                it.registerComponentCallbacks(MemoryTrimmer())
            }
        }

        Logger.i("start compat check if need, media version: 8.5.0")
        // The compat service starts only when the device flag in MediaConfig preferences is false
        // or missing. If startService throws, the error is logged and startup continues.
        if (MediaConfig.getPrefs(this).getBoolean(MediaConfig.deviceKey, false)) {
            Logger.i("has checked")
        } else {
            Logger.i("check by start service")
            try {
                startService(Intent(this, CompatCheckService::class.java))
            } catch (e: Exception) {
                Logger.e(Logger.MEDIA_TAG, "start compat service failed", e)
            }
        }

        // LocaleManager's resources, application and prefs are set before applyLanguage reads the
        // stored language, which falls back to "en-US" when none is saved.
        LocaleManager.resources = resources
        LocaleManager.application = this
        CoreHelper.application = this
        registerActivityLifecycleCallbacks(LocaleManager.ActivityResourcesCallbacks())
        LocaleManager.prefs = getSharedPreferences("locale", Context.MODE_PRIVATE)
        LocaleManager.applyLanguage(LocaleManager.prefs.getString(LocaleManager.getLanguageKey(), "en-US"))
        BillingSupport.context = this

        // The whole-call timeout of 20_000 is twice each per-phase timeout of 10_000; at most 16
        // requests run per host, out of 128 in total.
        val clientConfig = ApiClientFactory.ClientConfig()
        clientConfig.poolSize = 16
        clientConfig.connectTimeout = 10_000
        clientConfig.readTimeout = 10_000
        clientConfig.writeTimeout = 10_000
        clientConfig.maxRequests = 128
        clientConfig.maxRequestsPerHost = 16
        clientConfig.retryOnFailure = true
        clientConfig.callTimeout = 20_000
        clientConfig.loggingInterceptor = null
        clientConfig.debug = false

        // This value is substituted as the frontend version in the user agent.
        val versionCode = "4.8"

        var appVersion: String
        try {
            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            // A missing package or a null versionName (the !! throws) is caught, and "unknown" is
            // used instead.
            appVersion = pInfo.versionName!!
        } catch (th: Throwable) {
            th.printStackTrace()
            appVersion = "unknown"
        }

        val platformVersion = Build.VERSION.RELEASE
        var realHost: String? = null
        // realHost starts as null, so the user agent's code name becomes the package name.
        if (TextUtils.isEmpty(realHost)) {
            realHost = packageName
        }
        val channel = u_2.p(this)
        val brand = Build.MANUFACTURER
        val phoneModel = Build.MODEL

        // Each value passes through CommonUtils.sanitize before it is put into the template.
        val safePlatformVersion = CommonUtils.sanitize(platformVersion)
        val safeRealHost = CommonUtils.sanitize(realHost)
        val safeAppVersion = CommonUtils.sanitize(appVersion)
        val safeChannel = CommonUtils.sanitize(channel)
        val safeBrand = CommonUtils.sanitize(brand)
        val safePhoneModel = CommonUtils.sanitize(phoneModel)
        val safeVersionCode = CommonUtils.sanitize(versionCode)

        // For example, Android 14 and app version 3.2 give "bayAgent/1.1 Android/14 <package>/3.2
        // <channel>/0 <brand>/<model> frontend/4.8 api/2.2 device/Mobile".
        var userAgent = "bayAgent/1.1 Android/{platform_version} {code_name}/{app_version} {channel}/0 {brand}/{phone_model} frontend/{front_end_version} api/2.2 device/Mobile"
            .replace("{platform_version}", safePlatformVersion)
            .replace("{code_name}", safeRealHost)
            .replace("{app_version}", safeAppVersion)
            .replace("{channel}", safeChannel)
            .replace("{brand}", safeBrand)
            .replace("{phone_model}", safePhoneModel)
            .replace("{front_end_version}", safeVersionCode)

        // Replace every character outside printable ASCII with '?' so the value is a valid header.
        val length = userAgent.length
        var i = 0
        // A fast path walks code points while each lies in 32..126. At the first one outside that
        // range, the prefix is copied into an okio Buffer and the rest is rewritten, each bad code
        // point (a surrogate pair counts as one) becoming a single '?'. The loop then breaks, so
        // "Android/14 ü" becomes "Android/14 ?".
        while (i < length) {
            val codePoint = userAgent.codePointAt(i)
            if (codePoint > 31 && codePoint < 127) {
                i += Character.charCount(codePoint)
                continue
            }
            val buffer = Buffer()
            buffer.writeUtf8(userAgent, 0, i)
            while (i < length) {
                val current = userAgent.codePointAt(i)
                buffer.writeUtf8CodePoint(if (current > 31 && current < 127) current else '?'.code)
                i += Character.charCount(current)
            }
            userAgent = buffer.readUtf8()
            break
        }

        // The cleaned string becomes the shared base user agent.
        CommonUtils.baseUserAgent = userAgent

        // The client config is assigned before the login check below may issue a request, and
        // before the receipt API is created further down.
        ApiClientFactory.config = clientConfig

        // With no stored login, AuthState's result completes at once. Otherwise the user-detail
        // request runs on the io scheduler, fails after 2000 ms, and reports to LoginSubscriber.
        if (TextUtils.equals(packageName, AppHelper.mainProcessName())) {
            if (!UserManager.isLoggedIn(this)) {
                AuthState.log("no login info")
                AuthState.result.complete()
            } else {
                AccountApiProvider.getInstance(this).userDetail.subscribeOn(Schedulers.io())
                    .timeout(2000L, TimeUnit.MILLISECONDS)
                    .subscribe(LoginSubscriber())
            }
        }

        if (TextUtils.equals(packageName, AppHelper.mainProcessName())) {
            // The trace sample rate comes from build config and is used for both the traces and
            // the custom rate.
            val sentryTracesSampleRate = SentryBuildConfig.SENTRY_TRACES_SAMPLE_RATE.toDouble()
            val options = SentryLogger.InitOptions(this).apply {
                flavor = "google"
                debug = false
                dsn = "<SENTRY_DSN>"
                user = UserManager.getUserIdStr(this@SpeakingApplication)
                tracesSampleRate = sentryTracesSampleRate
                customSampleRate = sentryTracesSampleRate
                offlineMode = false
                if (sentryTracesSampleRate <= 0) {
                    customSampleRate = sentryTracesSampleRate
                }
                // The two extra handlers go into headers, which are copied into
                // SentryLogger.breadcrumbs after init.
                headers.add(DefaultExtraHandler())

                headers.add(AppExtraHandler())
            }
            val sentryContext = options.context.applicationContext
            SentryAndroid.init(sentryContext, AndroidLogger(), SentryConfigurer(options))
            SentryLogger.breadcrumbs.addAll(options.headers)
            if (com.facebook.appevents.integrity.a_2.n()) {
                XLog.logger.d("harmony", "harmony: " + com.facebook.appevents.integrity.a_2.i())
            }
            // A Sentry user is set only when a user id is stored, in the same form that
            // SessionEventListener uses at login.
            if (!TextUtils.isEmpty(options.user)) {
                val user = User()
                user.id = options.user
                // let Sentry fill in the client IP address
                user.ipAddress = "{{auto}}"
                Sentry.setUser(user)
            }

            // The "application launch" transaction is kept in SentryLogger.hub; it is not finished
            // in this method.
            SentryLogger.hub = Sentry.startTransaction("application launch", "task")

            // The delegate and menu handler are attached before initialized is set to true.
            val webViewService = WebViewService.SingletonHolder.instance
            val sysHolder = SysWebViewModule()
            val bridgeEnv = WebViewModuleMenuHandler(this)
            webViewService.delegate = sysHolder
            sysHolder.setMenuHandler(bridgeEnv)
            webViewService.initialized = true

            DefaultWebViewListener.registerListener(ShareV2Listener::class.java)
            DefaultWebViewListener.registerListener(WebRecListener::class.java)
            DefaultWebViewListener.registerListener(PdfListener::class.java)
            DefaultWebViewListener.registerListener(SnapshotListener::class.java)
            DefaultWebViewListener.registerListener(UniversalShareListener::class.java)
            DefaultWebViewListener.registerListener(SessionListener::class.java)
            DefaultWebViewListener.registerListener(FlavorListener::class.java)
            DefaultWebViewListener.registerListener(SnapshotTargetSdk32Listener::class.java)
            DefaultWebViewListener.registerListener(TalvobexSpeakingListener::class.java)

            val style = WebViewTheme.Style()
            style.isDarkMode = true
            style.loadingTextColor = Color.parseColor("#18181a")
            style.loadingBackgroundColor = Color.parseColor("#18181a")
            style.loadingIndicatorColor = Color.parseColor("#ffffff")
            style.failSvgId = R.mipmap.common_icon_sad
            WebViewTheme.defaultStyle = style

            // ShareService is registered before service.get reads it back, just below and again
            // for the WeChat provider.
            val service = ServiceLocator.getInstance()
            service?.register(ShareService::class.java, ShareImpl.ShareBinding.INSTANCE)
            service.register(CacheFileProvider::class.java, LogZipFileProvider())
            DefaultWebViewListener.registerListener(AuthListener::class.java)
            DefaultWebViewListener.registerListener(ShareV2Listener::class.java)
            val shareService = service.get(ShareService::class.java)
            shareService.setGoogleSignIn(GoogleSignInConfig(
                "speaking_sign_with_google",
                "<GOOGLE_WEB_CLIENT_ID>"
            ))
            // The Apple redirect is a relative path, not a full URL.
            shareService.setAppleSignIn(
                AppleSignInConfig(
                    "speaking_sign_with_apple",
                    "<APPLE_SERVICE_ID>",
                    "bayuser/auth/apple/redirect/android"
                )
            )

            DefaultWebViewListener.registerListener(GooglePlayCommentWebListener::class.java)
            service.get(ShareService::class.java)
                .setWechat(WechatProvider(this, "<WECHAT_APP_ID>"))
            // The listener added here receives the login, logout and event hooks; dataSource is
            // this application.
            val sessionEventListener = SessionEventListener()
            EventDispatcher.listeners.add(sessionEventListener)
            EventDispatcher.dataSource = this
            CleanupHooks.hooks.add(ExtensiveReviewStarter(this))

            // PaymentIntentFactory is bound to the ShareIntentFactory key, tagged "app_sentence".
            service.register(ShareIntentFactory::class.java, PaymentIntentFactory("app_sentence"))
            service.register(CheckinProvider::class.java, AppCheckinProvider())

            WebUrlRouter.registerHandler(ExternalLinkHandler())
            WebUrlRouter.registerHandler(PageHandler())
            WebUrlRouter.registerHandler(ActionHandler())
            DefaultWebViewListener.registerListener(PadPaySupportListener::class.java)
            DefaultWebViewListener.registerListener(PurchaseWebEventListener::class.java)
            WechatConfig.appId = "<WECHAT_APP_ID>"

            // The updater is configured only when updates are enabled. config is assigned
            // first, but it is the same object that is filled in afterwards.
            if (UpdateSettings.enabled) {
                // The public key comes from a string resource through LocaleManager, so the
                // language set earlier is already applied.
                val publicKey = LocaleManager.getString(R.string.common_publickey_text)
                val updateConfig = AppUpdateConfig()
                AppUpdateConfig.current = updateConfig
                updateConfig.iconResId = 2131689472
                updateConfig.publicKey = publicKey
                updateConfig.channel = "google"
                updateConfig.baseUrl = "https://api.speaking.example/"
                // The installed version, which the check compares, and the name the download
                // notification shows.
                val installed = packageManager.getPackageInfo(packageName, 0)
                updateConfig.versionName = installed.versionName
                updateConfig.versionCode = installed.versionCode
                updateConfig.appName = applicationInfo.loadLabel(packageManager).toString()
            }

            AppConfig.settings = AppConfig.Settings2()

            // ConfigurationWatcher receives configuration-change callbacks for the life of the
            // process.
            registerComponentCallbacks(ConfigurationWatcher())

            val windowManager: WindowManager? = getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (windowManager != null) {
                val point: Point = Point()
                windowManager.defaultDisplay.getSize(point)
            }
            try {
                val flags = applicationInfo.flags
            } catch (e: Throwable) {
                Log.w("TexasUtils", e)
            }
            // Screen density is cached for FormatUtils from the current display metrics.
            FormatUtils.density = resources.displayMetrics.density
        }
        // Unlike Firebase, the Sensors tracker is created in every process.
        val context = applicationContext
        val sensorsChannel = EmojiUtils.getAppChannel(context)
        val publicKey = LocaleManager.getString(R.string.common_publickey_text)
        val config = SensorsTracker.SensorsConfig(
            context,
            "https://sa.speaking.example/sa?project=speaking",
            sensorsChannel,
            publicKey
        )
        config.debug = TextUtils.equals("google", "qa") || TextUtils.equals(
            "google",
            "googleQa"
        )
        val sensorsTracker = SensorsTracker(config, null)
        val trackers = TrackerRegistry.TRACKERS
        // Trackers are keyed by class; SessionEventListener's logout iterates all of them.
        trackers.put(SensorsTracker::class.java, sensorsTracker)

        if (TextUtils.equals(packageName, AppHelper.mainProcessName())) {
            // Firebase is registered only in the main process. SessionEventListener.onLogin's
            // getTracker lookup relies on this, and onLogin also runs only there.
            trackers.put(FirebaseTracker::class.java, FirebaseTracker(this))
            TrackerRegistry.getTracker(FirebaseTracker::class.java).createEvent("AppOpen").d()
        }
        // A stored user id is applied as the alias to every tracker at startup, so events from a
        // restored session carry it.
        val userId: String? = UserManager.getUserIdStr(this)
        if (!TextUtils.isEmpty(userId)) {
            Tracker.setAliasAll(userId)
        }

        // Assigned before ApiClientFactory.getInstance is first called in this method, for the receipt
        // API.
        ApiClientFactory.apiBaseUrl = System.getProperty("speaking.api.base", "https://api.speaking.example/")
        ApiClientFactory.restBaseUrl = ApiClientFactory.apiBaseUrl

        // The initialized flag makes this block run at most once per process; it is set only after
        // the client and the receipt service exist.
        if (!GooglePaymentHelper.initialized) {
            GooglePaymentHelper.appContext = applicationContext
            val billingContext: Context? = applicationContext
            val purchasesListener = GooglePaymentHelper.purchasesUpdatedListener
            val billingSupport = BillingSupport(true, false, null)
            // These checks run after BillingSupport is constructed; a null context or a null
            // purchases listener stops startup with IllegalArgumentException.
            if (billingContext == null) {
                throw IllegalArgumentException("Please provide a valid Context.")
            }
            if (purchasesListener == null) {
                throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
            }
            // The client is built with the shared purchases listener and pending-purchase support
            // enabled.
            GooglePaymentHelper.billingClient =
                com.android.billingclient.api.BillingClient.newBuilder(billingContext).setListener(purchasesListener).enablePendingPurchases().build()
            val receiptService: ReceiptService
            // The lock makes creation of the single ReceiptService happen once. Its API is built
            // from ApiClientFactory, which already holds the base URLs set above.
            synchronized(ReceiptService.lock) {
                if (ReceiptService.instance == null) {
                    val receiptApi = ApiClientFactory.getInstance(this).service.create(ReceiptApi::class.java)
                    ReceiptService.instance = ReceiptService(receiptApi)
                }
                receiptService = ReceiptService.instance!!
            }
            GooglePaymentHelper.receiptService = receiptService
            GooglePaymentHelper.initialized = true
            BillingSupport.log("billing client created")
            BillingSupport.log("start connect to Google Play")
            val billingClient = GooglePaymentHelper.billingClient
            // The connection is asynchronous, and CustomBillingClientStateListener receives the
            // setup result for this client.
            billingClient.startConnection(CustomBillingClientStateListener(billingClient))
            // The payment WebView listener is registered only on the path that created the billing
            // client.
            DefaultWebViewListener.registerListener(GooglePaymentWebViewListener::class.java)
        }
    }
}

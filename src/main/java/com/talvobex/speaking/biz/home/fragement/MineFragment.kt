/*
 * Account screen. initView wires each settings row to its own click listener and shows the locally
 * held user's name and id. It then fetches the VIP status behind a progress dialog and renders it.
 * While its view exists, the fragment is registered with CoreHelper, and it redraws the VIP area
 * whenever a UserVipHolder event arrives. openWebPage launches SolvilixWebPageActivity with the
 * url, handler and night-mode extras that activity is checked for.
 */
package com.talvobex.speaking.biz.home.fragement

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import account.UserManager
import analytics.tasks.ObservableHelper
import app.uservip.UserVipHolder
import app.util.CoreHelper
import app.util3.AppUtils
import com.google.android.gms.measurement.internal.t_2
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.extensive.review.ClickDispatchListener
import com.talvobex.speaking.biz.extensive.review.OptionClickListener
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.biz.home.api.MineApiHolder
import com.talvobex.speaking.databinding.FragmentMineBinding
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.trello.rxlifecycle.android.FragmentEvent
import viewbind.BaseViewBindFragment

class MineFragment : BaseViewBindFragment<FragmentMineBinding>() {
    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.tvOpen.setOnClickListener(
            VipClickListener(this, 0)
        )
        binding.tvRenewal.setOnClickListener(
            com.amplifyframework.devmenu.a_2(this, 3)
        )
        binding.clGetTime.setOnClickListener(
            ClickDispatchListener(this, 1)
        )
        binding.clHelp.setOnClickListener(
            com.amplifyframework.devmenu.c_2(this, 1)
        )
        binding.clProtocol.setOnClickListener(
            VipAgreementClickListener(this)
        )
        binding.clPrivacy.setOnClickListener(
            FragmentClickListener2(this, 0)
        )
        binding.clDestoryAccount.setOnClickListener(
            SpeedModeClickListener(this, 0)
        )
        binding.clLogout.setOnClickListener(
            SkipClickListener(this, 0)
        )
        binding.clDebug.setOnClickListener(
            DebugClickListener(this)
        )
        binding.clWebJump.setOnClickListener(
            com.google.android.material.search.d_2(this, 2)
        )
        binding.clSelectLang.setOnClickListener(
            com.facebook.login.d_2(this, 2)
        )
        binding.clProfile.setOnClickListener(
            OptionClickListener(this, 1)
        )
        // The name and id are shown at once, before the VIP request completes.
        val user = UserManager.getUser(context)
        binding.tvUsername.text = user.username
        binding.tvUserId.text = "id:" + user.userIdStr
        if (TextUtils.equals(
                "google",
                "qa"
            ) || TextUtils.equals("google", "googleQa")
        ) {
            binding.clDebug.visibility = View.VISIBLE
            binding.clWebJump.visibility = View.VISIBLE
        }
        val string = (LocaleManager.getString(2131951924))
        // The dialog is dismissed in both the success and the failure callbacks.
        progressDialog.show(string)
        // Request VIP Info
        if (MineApiHolder.mineApi == null) {
            // The API service is created once and kept in MineApiHolder for later calls.
            MineApiHolder.mineApi = AppUtils.createApiService(
                requireContext(),
                MineAPI::class.java
            ) as MineAPI?
        }
        // Binding to DESTROY_VIEW stops the request once the view is gone, so its callbacks do not
        // touch binding afterwards.
        val observable = MineApiHolder.fetchUserVip().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        ObservableHelper.subscribe(
            observable,
            requireContext(),
            { userVIP: MineAPI.UserVIP ->
                progressDialog.dismiss()
                renderVip(userVIP)
            }
        ) { throwable: Throwable? ->
            progressDialog.dismiss()
            // On failure the error is only logged, and the VIP area keeps its layout defaults.
            Log.d(logTag, "fetchUserVIP : failure $throwable")
        }
    }

    /**
     * Opens url in SolvilixWebPageActivity. Any "bay_is_oinwv=true" is rewritten, e.g.
     * "...&bay_is_oinwv=true" becomes "...&bay_is_oinwv=false".
     */
    fun openWebPage(url: String?) {
        val intent = Intent(requireContext(), SolvilixWebPageActivity::class.java)
        // An empty url leaves the extra unset, and the check below then turns that into
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(
                "url",
                if (url!!.contains("bay_is_oinwv=true")) url.replace(
                    "bay_is_oinwv=true",
                    "bay_is_oinwv=false"
                ) else url
            )
        }
        intent.putExtra("handler", DefaultWebViewListener::class.java.canonicalName)
        // Both required extras are checked before launch, so a missing url fails here and not
        // inside the web activity.
        if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
            throw IllegalArgumentException("must specify url")
        }
        if (TextUtils.isEmpty(intent.getStringExtra("handler"))) {
            throw IllegalArgumentException("must specify handler")
        }
        // On this fresh intent the extra is always absent, so the value from t_2.j() is always
        // added.
        if (!intent.hasExtra("is_night_mode")) {
            val isNightMode = t_2.j()
            intent.putExtra("is_night_mode", isNightMode)
        }
        requireContext().startActivity(intent)
    }

    // update UI View
    fun renderVip(userVip: MineAPI.UserVIP) {
        binding.tvTipTitle.text = userVip.title
        binding.tvTipDescription.text = userVip.description
        // Non-VIP users see only the open button. VIP users see the badge and the renew button,
        // with the badge image picked by vipType 1 or 2 and left unchanged for any other type.
        if (!userVip.isVip()) {
            binding.ivVip.visibility = View.GONE
            binding.tvRenewal.visibility = View.GONE
            binding.tvOpen.visibility = View.VISIBLE
        } else {
            binding.ivVip.visibility = View.VISIBLE
            binding.tvRenewal.visibility = View.VISIBLE
            binding.tvOpen.visibility = View.GONE
            if (userVip.vipType == 1) {
                binding.ivVip.setImageResource(2131231358)
            } else if (userVip.vipType == 2) {
                binding.ivVip.setImageResource(2131231359)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "onCreate: MineFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Registering here and unregistering in onDestroyView limits events to the time binding
        // exists.
        CoreHelper.register(this)
        return view
    }

    override fun onDestroyView() {
        CoreHelper.unregister(this)
        super.onDestroyView()
    }

    /**
     * Called with UserVipHolder events while registered; it re-renders with the holder's VIP data.
     */
    fun onEventMainThread(holder: UserVipHolder) {
        this.renderVip(holder.vip)
    }
}

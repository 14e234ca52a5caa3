/*
 * Lets a web page hand share settings to the app through JSObject, whose methods carry
 * @JavascriptInterface so page script can call them once an instance is added to a WebView.
 * Methods that test their argument first return with no effect when the test fails, so unset
 * values are ignored. fetchShareUrl, fetchShareTitle, fetchShareDesc and fetchShareChannels throw
 * on every call, and fetchShareUrls catches its own exception. JSObject declares no fields, so the
 * calls share no state here and may arrive in any order.
 */
package com.solvilix.biz.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.facebook.appevents.integrity.b_2;
import com.solvilix.base.http.Model;
import com.solvilix.biz.model.ShareUrls;

import java.util.Objects;

/**
 * 网页通过 JS 回调设置分享内容，以下回调中处理分享内容的分支都会抛出 NullPointerException
 */
public class ShareHelper {

    /**
     * Non-static inner class, so each instance is created through, and refers to, an enclosing
     * ShareHelper; fromJson is inherited through Model, since ShareHelper declares no such method.
     */
    public class JSObject extends Model {

        /**
         * 初始化分享菜单
         */
        private void initShareMenu() {
            Objects.requireNonNull(null);
            throw null;
        }

        /**
         * 请求分享页面设置
         */
        @JavascriptInterface
        public void fetchSharePageImg(String img) {
            // Only when b_2.w accepts img does the call throw; any other img returns at once with
            // nothing set.
            if(b_2.w(img)){
                Objects.requireNonNull(null);
                throw null;
            }
        }

        /**
         * 请求分享页面图片类型
         */
        @JavascriptInterface
        public void fetchSharePageImgType(String type) {
            if(b_2.w(type)){
                Objects.requireNonNull(null);
                throw null;
            }
        }

        /**
         * 请求分享URL设置
         */
        @JavascriptInterface
        public void fetchShareUrl(String url) {
            // Both paths throw: a url that b_2.t rejects ends here, and any other url ends at the
            // two statements after the if, so no call returns normally.
            if(!b_2.t(url)){
                Objects.requireNonNull(null);
                throw null;
            }
            Objects.requireNonNull(null);
            throw null;
        }

        /**
         * 请求分享URL设置
         */
        @JavascriptInterface
        public void fetchShareUrls(String json) {
            if(b_2.w(json)){
                // The catch below takes any Exception, including the NullPointerException raised
                // right after parsing. So the method prints a stack trace and returns normally
                // whether fromJson returns or throws an Exception; only an Error reaches the
                // page's call.
                try {
                    ShareUrls bayShareUrls =  fromJson(json, ShareUrls.class);
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 请求分享标题设置
         */
        @JavascriptInterface
        public void fetchShareTitle(String title) {
            // Both branches throw, so the result of b_2.H only selects which one runs.
            if (!b_2.H(title).isEmpty()) {
                Objects.requireNonNull(null);
                throw null;
            } else {
                Objects.requireNonNull(null);
                throw null;
            }
        }

        /**
         * 请求分享描述设置
         */
        @JavascriptInterface
        public void fetchShareDesc(String desc) {
            Objects.requireNonNull(null);
            throw null;
        }

        /**
         * 请求分享图片
         */
        @JavascriptInterface
        public void fetchShareImg(String img) {
            if (b_2.w(img)) {
                Objects.requireNonNull(null);
                throw null;
            }
        }

        /**
         * 请求分享微信标题设置
         */
        @JavascriptInterface
        public void fetchWxmpTitle(String wxmpTitle) {
            // TextUtils.isEmpty treats null and "" alike, so either one returns with no effect and
            // any other string throws; each fetchWxmp method below behaves the same way from the
            // caller's side.
            if (!TextUtils.isEmpty(wxmpTitle)) {
                Objects.requireNonNull(null);
                throw null;
            }
        }

        /**
         * 请求分享微信缩略图
         */
        @JavascriptInterface
        public void fetchWxmpThumb(String wxmpThumb) {
            if(!TextUtils.isEmpty(wxmpThumb)){
                Objects.requireNonNull(null);
                throw null;
            }
        }

        /**
         * 请求分享微信速览描述设置
         */
        @JavascriptInterface
        public void fetchWxmpDescription(String wxmpDescription) {
            if(!TextUtils.isEmpty(wxmpDescription)){
                Objects.requireNonNull(null);
                throw null;
            }
        }

        /**
         * 请求分享速览CODE设置
         */
        @JavascriptInterface
        public void fetchWxmpOpenId(String wxmpOpenId) {
            if(!TextUtils.isEmpty(wxmpOpenId)){
                Objects.requireNonNull(null);
                throw null;
            }
        }

        /**
         * 请求分享微信默认跳转 path
         */
        @JavascriptInterface
        public void fetchWxmpPath(String wxmpPath) {
            if(!TextUtils.isEmpty(wxmpPath)){
                Objects.requireNonNull(null);
                throw null;
            }
        }

        /**
         * 请求分享微信跳转的类型设置
         */
        @JavascriptInterface
        public void fetchWxmpOpenType(String wxmpOpenType) {
            if(TextUtils.isEmpty(wxmpOpenType)){
                return;
            }
            try {
                Objects.requireNonNull(null);
                throw null;
            } catch (Exception e) {
                // The catch takes the NullPointerException from the try and throws a fresh one, so
                // a non-empty type still ends with an exception leaving the method.
                Objects.requireNonNull(null);
                throw null;
            }
        }

        /**
         * 请求分享微博话题
         */
        @JavascriptInterface
        public void fetchShareWeiboTopic(String topic) {
            if(b_2.w(topic)){
                Objects.requireNonNull(null);
                throw null;
            }
        }

        /**
         * 请求分享渠道
         */
        @JavascriptInterface
        public void fetchShareChannels(String channels) {
            Objects.requireNonNull(null);
            throw null;
        }
    }
}

/*
 * Carries what a web page screen needs: the prepared URL, title, origin tag, display type,
 * download options and share text, in one Serializable object. Every constructor produces its URL
 * through RequestParams.buildUrl. Most of them then sign the built string with UrlSigner.sign and
 * attach the signature with UrlSigner.appendSign; the paths where isNeedAtomParams is false keep
 * the built URL unsigned. The convenience constructors chain to the URL ones and set title or from
 * afterwards, so the URL is always prepared first.
 */
package com.quavatro.ingkee.mechanism.servicecenter.webservice;

import com.quavatro.ingkee.mechanism.http.RequestParams;

import java.io.Serializable;

import common.UrlSigner;

/**
 * @ClassName: WebKitParam
 * Desc:	用于WebKit 参数传递
 */
public class WebKitParam implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialised instances readable across builds as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 4832666586721969078L;
    public static final String WEBKIT_PARAMS = "WEBKIT_PARAMS";
    /**
     * Strings default to empty, so getters and toString give "" rather than null unless a setter
     * is passed null.
     */
    private String from = "";
    private String url = "";                                //要加载的url
    private String title = "";                              //webKit的标题
    /**
     * TYPE_NORMAL is a compile-time constant, so referring to it before its declaration works, and
     * every instance starts with type 4.
     */
    private int type = TYPE_NORMAL;
    private boolean downCancelAllow = false;        //是否可以取消下载
    private String downFileName = "";               //下载文件名字
    private String share_img = "";
    private String share_title = "";
    private String share_desc = "";

    public boolean canLongClick = true;           //是否可以长按
    public static final int TYPE_NORMAL = 4;			// webkit 普通模式



    /**
     * Always signs: it builds the URL with the default RequestParams settings, signs the built
     * string and appends the signature; title and from stay empty.
     */
    public WebKitParam(String url) {
        RequestParams params = new RequestParams(url);
        String temp = params.buildUrl();
        String key = UrlSigner.sign(temp);
        String ret = UrlSigner.appendSign(temp, key);
        setUrl(ret);
    }

    public WebKitParam(String title, RequestParams params) {
        this.title = title;
        // The caller's RequestParams decides the signing: true builds, signs and appends, while
        // false uses the built URL unchanged.
        if (params.isNeedAtomParams()) {
            String temp = params.buildUrl();
            String key = UrlSigner.sign(temp);
            String ret = UrlSigner.appendSign(temp, key);
            setUrl(ret);
        } else {
            setUrl(params.buildUrl());
        }
    }

    /**
     * 构造函数
     *
     * @param url
     * @param isNeedAtomParams true url需要拼接公共参数
     */
    public WebKitParam(String url, boolean isNeedAtomParams) {

        // The true path matches the single-argument constructor; the false path builds through
        // RequestParams(url, false) and adds no signature.
        if (isNeedAtomParams) {
            RequestParams params = new RequestParams(url);
            String temp = params.buildUrl();
            String key = UrlSigner.sign(temp);
            String ret = UrlSigner.appendSign(temp, key);
            setUrl(ret);
        } else {
            setUrl(new RequestParams(url, false).buildUrl());
        }


    }

    /**
     * 构造函数
     *
     * @param title
     * @param url
     * @param from
     */
    public WebKitParam(String title, String url, String from) {
        // The URL is built and signed through the two-argument chain before from is assigned.
        this(title, url);
        this.from = from;
    }


    public WebKitParam(String title, String url) {
        // Delegates to the single-argument constructor, so this path always signs, and title
        // replaces the empty default afterwards.
        this(url);
        this.title = title;
    }

    /**
     * 构造函数
     *
     * @param url
     * @param isNeedAtomParams true url需要拼接公共参数
     * @param title
     */
    public WebKitParam(String url, boolean isNeedAtomParams, String title) {
        // Signing follows isNeedAtomParams as in the two-argument form; the title is applied only
        // after the URL is built.
        this(url, isNeedAtomParams);
        this.title = title;
    }


    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDownCancelAllow() {
        return downCancelAllow;
    }

    public void setDownCancelAllow(boolean downCancelAllow) {
        this.downCancelAllow = downCancelAllow;
    }

    public String getDownFileName() {
        return downFileName;
    }

    public void setDownFileName(String downFileName) {
        this.downFileName = downFileName;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    @Override
    public String toString() {
        // Quotes the string fields except from; the numbers and the boolean print bare, and
        // canLongClick is left out.
        return "WebKitParam{" +
                "from=" + from +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +

                ", downCancelAllow=" + downCancelAllow +
                ", downFileName='" + downFileName + '\'' +
                ", share_img='" + share_img + '\'' +
                ", share_title='" + share_title + '\'' +
                ", share_desc='" + share_desc + '\'' +

                '}';
    }
}

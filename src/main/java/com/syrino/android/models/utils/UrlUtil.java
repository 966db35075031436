package com.syrino.android.models.utils;

import app.builder.MessageFormatter;
import app.builder.TextBuilder;
import app.builder.ShareHelper;

import android.net.Uri;
import android.net.UrlQuerySanitizer;

import androidx.annotation.Nullable;

import text.BuilderBoolFormat;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.webui.InAppDomainData;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.ui.dialogs.LoadingDialog;

import app.actions2.Networks;

import drawer.network.SwitcherErrorConsumer;

import linking.DeepLinkCallback;
import linking.LinkCallback;

import app.callbacks8.EventConsumer;

import app.helpers.BuilderAppender;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class UrlUtil {
    public static final String ID_PLACEHOLDER = ":id";
    public static final String SLASH = "/";
    public static final String QUERY_SPACE_COLLECTION_ID = "spaces_collection_id";
    public static final char SLASH_CHAR = '/';
    public static final String RGX_HTTP_PROTOCOL = "^(http[s]?://)";



    public static final Pattern urlPattern = Pattern.compile(
            "((?:https?:\\/\\/)[A-Za-z0-9\\.\\-]+|(?:www\\.)[A-Za-z0-9\\.\\-]+)" +
                    "((?:\\/[@\\+~%\\/\\.\\w\\-]*)?\\??(?:[\\-\\+=&;%@\\.\\w]*)#?(?:[\\.\\!\\/\\\\\\w]*))?",
            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

    /**
     * Group 1 holds the digits that follow "/spaces/".
     */
    public static final Pattern spaceIdPattern = Pattern.compile("\\/spaces\\/(\\d*)", Pattern.CASE_INSENSITIVE);
    /**
     * The negative lookahead keeps "videoseries" from being taken as an id. The id is read after
     * "v=", "embed/", "v/" or "youtu.be/".
     */
    public static final Pattern youtubeVideoIdPattern = Pattern.compile("(?:(?:\\?|&)v=|embed\\/|v\\/|youtu\\.be\\/)((?!videoseries)[a-zA-Z0-9_-]*)", Pattern.CASE_INSENSITIVE);

    /**
     * Splits just after the last slash. For example, "a/b/c?x=1" gives ("a/b/", "c?x=1"), and a
     * URL with no slash gives ("", url).
     */
    public static Pair<String, String> divideEndpointAndParams(String url) {
        final int lastSlashIndex = url.lastIndexOf(SLASH) + 1;
        final String endpoint = url.substring(0, lastSlashIndex);
        final String params = url.substring(lastSlashIndex);
        return new Pair<>(endpoint, params);
    }

    /**
     * Blank segments are skipped and each kept segment gets a leading slash. For example, {"a",
     * "", "b"} gives "/a/b", and an empty array gives "".
     */
    public static String concatenatePaths(String[] paths) {
        StringBuilder builder = new StringBuilder();

        for (String path : paths) {
            if (!StringUtils.isBlank(path)) {
                builder.append("/");
                builder.append(path);
            }
        }

        return builder.toString();
    }

    /**
     * Appends a key=value param to a url
     *
     * @param srcUrl uri in string
     * @param key param key
     * @param value param value
     * @return uri string with new key=value param
     * @throws URISyntaxException exception on a malformed uri
     */
    public static String appendQueryToUrl(String srcUrl, String key, String value) throws URISyntaxException {
        // If the URL, key or value is blank, the URL is returned unchanged without being parsed.
        if(StringUtils.isBlank(srcUrl) || StringUtils.isBlank(key) || StringUtils.isBlank(value)) return srcUrl;

        URI oldUri = new URI(srcUrl);

        String newQuery = oldUri.getRawQuery();
        String pair = new URI(null, null, null, MessageFormatter.concat3(key, "=", value), null).getRawQuery();
        if (StringUtils.isBlank(newQuery)) {
            newQuery = pair;
        } else {
            newQuery = newQuery + "&" + pair;
        }

        // The multi-argument URI constructor quotes characters that are not legal in each
        // component, so the value may come back percent-encoded.
        URI newUri = new URI(oldUri.getScheme(), oldUri.getAuthority(), oldUri.getPath(), null, null);
        StringBuilder sb = new StringBuilder(newUri.toString()).append('?').append(newQuery);
        if (oldUri.getRawFragment() != null) sb.append('#').append(oldUri.getRawFragment());

        return sb.toString();
    }

    /**
     * Appends a path to a url before the query string
     *
     * @param originalUrl the original url to append to
     * @param append the string to append before the query
     * @return the composited url on success, original url on failure
     */
    public static String appendPathBeforeQuerySafe(String originalUrl, String append) {
        try {
            if(StringUtils.isNotBlank(originalUrl) && StringUtils.isNotBlank(append)) {
                originalUrl = appendPathBeforeQuery(originalUrl, append);
            }
        } catch(URISyntaxException e) {
            // NOP
        }


        return originalUrl;
    }

    /**
     * Appends the provided tag ids to the provided url as a tag_ids query.
     * Throws if the url is blank.
     *
     * @param url The url to update.
     * @param tagIds The tagIds to add.
     */
    public static String appendTagIdsToUrl(String url, long... tagIds) throws URISyntaxException {
        if (StringUtils.isBlank(url)) {
            throw new URISyntaxException(url, "Empty URL");
        }

        StringBuilder sb = new StringBuilder();

        // Ids are joined with commas. For example, 3 and 7 become "[3,7]". At least one id is
        // needed, because with none the delete runs at index -1 and throws.
        for (long tagId : tagIds) {
            sb.append(tagId).append(',');
        }
        sb.deleteCharAt(sb.length() - 1);

        return appendQueryToUrl(url, "tag_ids", '[' + sb.toString() + ']');
    }

    /**
     * Appends the provided instance index to the provided url.
     *
     * @param url The url to update.
     * @param instanceIndex The instance index to add.
     */
    public static String appendInstanceIndexToUrl(String url, String instanceIndex) {
        // Parse failures are logged and the original URL is returned, so callers never see the
        // exception.
        try {
            return appendQueryToUrl(url, "instance_index", instanceIndex);
        } catch (URISyntaxException e) {
            Timber.w(e);
            return url;
        }
    }

    /**
     * Appends a path to a URL before the query string
     * @param originalUrl the original url to append to
     * @param append the string to append before the query
     * @return the composited url
     * @throws URISyntaxException thrown when the original url is invalid or append string produces a uri syntax error
     */
    public static String appendPathBeforeQuery(String originalUrl, String append) throws URISyntaxException {
        return StringKt.appendPathBeforeQuery(originalUrl, append);
    }

    /**
     * Extracts the muat value from a url
     *
     * @param urlString a standard urlString
     * @return the extracted muat value or an empty string
     */
    public static String extractMuatQueryValue(String urlString) {
        return extractUrlQueryValue(urlString, "muat");
    }

    /**
     * Gets the value of a query parameter from a URL string
     *
     * @param urlString the url to parse
     * @param queryParameterName the query param name you are interested in
     * @return the value of the parameter, or an empty string if no parameter is found
     */
    public static String extractUrlQueryValue(String urlString, String queryParameterName) {
        if(StringUtils.isBlank(urlString)) {
            return StringUtil.EMPTY;
        }

        // quick exit if the string doesn't contain the name at all
        if(!urlString.contains(queryParameterName)) {
            return StringUtil.EMPTY;
        }

        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        // Nothing is registered with this sanitizer, so unregistered parameters must be allowed or
        // every parameter would be dropped.
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(urlString);

        if(!sanitizer.hasParameter(queryParameterName)) {
            return StringUtil.EMPTY;
        }

        return sanitizer.getValue(queryParameterName);
    }

    public static boolean hasUrlQuery(String urlString, String queryParameterName,
            boolean requireExistingValue) {

        if(StringUtils.isBlank(urlString)) {
            return false;
        }

        // quick exit if the string doesn't contain the name at all
        if(!urlString.contains(queryParameterName)) {
            return false;
        }

        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(urlString);

        if(!sanitizer.hasParameter(queryParameterName)) {
            return false;
        }

        // With requireExistingValue, a parameter that is present but empty, as in "?a=", counts as
        // absent.
        if(requireExistingValue) {
            return StringUtils.isNotEmpty(sanitizer.getValue(queryParameterName));
        }

        return true;
    }

    /**
     * Removes a muat parameter from a urlString
     *
     * @param urlString a standard urlString
     * @return the urlString without the muat parameter
     */
    public static String removeMuat(String urlString) {
        return removeQueryParameter(urlString, "muat");
    }

    /**
     * Removes a parameter from a url String
     */
    public static String removeQueryParameter(String urlString, String queryParameter) {
        if(StringUtils.isAnyBlank(urlString, queryParameter)) {
            return urlString;
        }

        Uri uri = Uri.parse(urlString);
        Set<String> paramNames = uri.getQueryParameterNames();

        // The URL is rebuilt only when the parameter is present. Otherwise the input string is
        // returned exactly as given.
        if (!paramNames.isEmpty() && paramNames.contains(queryParameter)) {
            Uri.Builder urlBuilder = uri.buildUpon().clearQuery();

            for (String paramName : paramNames) {
                // Rebuilding also drops parameters with blank values. A repeated parameter keeps
                // only its first value.
                if (!paramName.equals(queryParameter) && StringUtils.isNotBlank(uri.getQueryParameter(paramName))) {
                    urlBuilder.appendQueryParameter(paramName, uri.getQueryParameter(paramName));
                }
            }
            urlString = urlBuilder.build().toString();
        }

        return urlString;
    }


    /** Returns true if the url contains the muat query */
    public static boolean containsMuatQueryValue(String urlString) {
        return StringUtils.isNotEmpty(extractMuatQueryValue(urlString));
    }

    /** Fill the id placeholder with the provided id */
    public static String fillPlaceholderId(String url, long id) {
        return url.replace(ID_PLACEHOLDER, Long.toString(id));
    }

    /** Fill the id and instance index placeholders with the provided id and index */
    public static String fillPlaceholderIdAndInstanceIndex(String url, long id, String instanceIndex) {
        return url.replace(ID_PLACEHOLDER, Long.toString(id)).replace(":instance_index", instanceIndex);
    }

    /**
     * Replaces $MUAT$ in a url with muat value
     *
     * @param unencodedUrlString the link as a url string (NOT in URI format), possible encoded
     * @param muat the muat string
     */
    public static String fillPlaceholderMuat(String unencodedUrlString, String muat) {
        if (StringUtils.isBlank(unencodedUrlString) || StringUtils.isBlank(muat)) {
            return unencodedUrlString;
        }
        try {
            // The whole URL is decoded before the token is replaced, so the returned string is in
            // decoded form even where it had been encoded.
            String decodedStr = URLDecoder.decode(unencodedUrlString, "UTF-8");
            return decodedStr.replace("$MUAT$", muat);
        } catch (UnsupportedEncodingException e) {
            Timber.e("UTF-8 is not a supported encoding scheme on this device");
            return unencodedUrlString;
        }
    }

    /**
     * Returns the the {@link com.syrino.android.data.json.webui.InAppDomainData} for a given urlString
     */
    public static InAppDomainData findInAppDomain(String unencodedUrlString) {
        String host;
        try {
            // The host is null for relative URIs, so the loop below then finds no match.
            URI uri = new URI(unencodedUrlString);
            host = uri.getHost();
        } catch (URISyntaxException e) {
            return null;
        }

        for (InAppDomainData domain : Networks.current().getInAppDomains()) {
            if (StringUtils.equalsIgnoreCase(host, domain.domain)) {
                return domain;
            }
        }

        return null;
    }

    public static List<String> findUrlsInString(String text) {
        if (StringUtils.isEmpty(text)) {
            return new ArrayList<>();
        }

        Matcher matcher = urlPattern.matcher(text);
        List<String> linkList = new ArrayList<>();
        while (matcher.find()) {
            linkList.add(text.substring(matcher.start(0), matcher.end(0)));
        }
        return linkList;
    }

    /** Prefixes a url with http if one isn't found already */
    public static String prefixUrlWithHttp(String url) {
        if (StringUtils.isBlank(url)) return StringUtil.EMPTY;
        url = StringUtils.replaceOnceIgnoreCase(url, "http://", "http://");
        url = StringUtils.replaceOnceIgnoreCase(url, "https://", "https://");
        if (!StringUtils.startsWith(url, "http://") && !StringUtils.startsWith(url, "https://")) {
            url = ShareHelper.concat("http://", url);
        }
        return url;
    }

    public static String replaceHttpWithHttps(String url) {
        String toReplace = "http://";

        url = StringUtils.replaceOnceIgnoreCase(url, "https://", "https://");
        url = StringUtils.replaceOnceIgnoreCase(url, toReplace, "https://");

        return url;
    }

    /**
     * Determines if the provided string is URL encoded.
     *
     * @param url The string to check.
     * @return True if the provided string is URL encoded, otherwise false.
     */
    public static boolean isUrlEncoded(String url) {
        if(StringUtils.isBlank(url)) {
            return true;
        }

        String decodedString = Uri.decode(url);

        return url.equals(Uri.encode(decodedString));
    }

    /** Returns true if the url's host ends with one of the api domains */
    public static boolean isValidApiUrl(String url) {
        boolean isValid = false;
        try {
            String host = new URI(url).getHost();
            if (host == null || (!isHostInDomain(host, "appservice.example") && !isHostInDomain(host, "shortlink.example"))) {
                return isValid;
            }
            isValid = true;
        } catch (URISyntaxException e) {
            // NOP
        }
        return isValid;
    }

    private static boolean isHostInDomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Makes sure the provided string is URL encoded. If it already is, then it will simply
     * be returned. If it is not then it will be encoded prior to being returned.
     *
     * @param url The string to verify.
     * @return The URL encoded string.
     */
    @Nullable
    public static String ensureUrlEncoded(@Nullable String url) {
        if(StringUtils.isBlank(url)) {
            return url;
        }

        if(!isUrlEncoded(url)) {
            // Encodes the whole string, scheme and slashes included.
            return Uri.encode(url);
        }

        return url;
    }

    // Lengths of the http:// and https:// prefixes
    private static final int HTTP_PREFIX_LENGTH = 7;
    private static final int HTTPS_PREFIX_LENGTH = 8;

    /**
     * Normalizes the case of the http:// or https:// prefix of a url.
     */
    public static String fixSchemeCase(String input) {
        if(input == null) {
            return StringUtil.EMPTY;
        }

        if(StringUtils.startsWithIgnoreCase(input, "http://")) {
            return BuilderBoolFormat.appendSubstring(input, HTTP_PREFIX_LENGTH, TextBuilder.create("http://"));
        } else if(StringUtils.startsWithIgnoreCase(input, "https://")) {
            return BuilderBoolFormat.appendSubstring(input, HTTPS_PREFIX_LENGTH, TextBuilder.create("https://"));
        }

        return input;
    }

    public static boolean isDeepLink(String url) {
        // This is a containment test, so a web URL that carries a deep link inside it also counts
        // as a deep link.
        return url.contains(Config.getLinkSchemeProtocol()) ||
                url.contains("syrino://");
    }

    public static boolean isHttpLink(String url) {
        return StringUtils.isNotBlank(url) &&
                (url.toLowerCase().startsWith("http://") ||
                        url.toLowerCase().startsWith("https://"));
    }

    public static boolean isEmailLink(String url) {
        // Only a prefix check, after lowercasing.
        return url.toLowerCase().startsWith("mailto:");
    }

    /**
     * Extract the space ID from a SPA that contains the full path to a space
     * If one is not available then 0 is returned
     */
    public static long extractSpaceId(String origSpaceUrl) {
        if(StringUtils.isNotBlank(origSpaceUrl)) {
            Matcher m = spaceIdPattern.matcher(origSpaceUrl);
            if(m.find() && m.end(1) > m.start(1)) {
                return Long.parseLong(origSpaceUrl.substring(m.start(1), m.end(1)));
            }
        }

        return 0;
    }

    /**
     * Extract the video ID from a YouTube URL
     */
    public static String extractYouTubeVideoId(String url) {
        if(StringUtils.isNotBlank(url)) {
            Matcher m = youtubeVideoIdPattern.matcher(url);
            if(m.find()) {
                if (m.groupCount() >= 1) {
                    return m.group(1);
                }
            }
        }

        return StringUtil.EMPTY;
    }

    /**
     * Handles the link as a deep link, an email link, or by resolving it through the network
     *
     * @param urlString the link you want to open
     */
    public static void handleUrl(String urlString) {
        handleUrl(urlString, true, true, EventConsumer.SLASH_CHAR);
    }

    public static void handleUrl(String urlString, boolean shouldShowLoading, boolean shouldShowError, MNConsumer<? super Boolean> callback) {
        if(UrlUtil.isDeepLink(urlString)) {
            if (shouldShowLoading) LoadingDialog.showDark();
            DeepLinkManager.handleLink(
                    UrlUtil.fixLegacyScheme(urlString),
                    true,
                    new DeepLinkCallback(callback, shouldShowError)
            );
        } else if(UrlUtil.isEmailLink(urlString)) {
            // Email links skip the loading dialog and report success as soon as the mail client is
            // launched.
            LoadingDialog.close();
            // Everything after "mailto:" is passed on, including any query such as ?subject=.
            final String emailAddy = urlString.substring("mailto:".length());
            AppUtil.launchEmailClient(emailAddy);
            MNCallback.safeInvoke(callback, true);
        } else {
            if (shouldShowLoading) LoadingDialog.showDark();
            // Non-deep links are encoded before being resolved through the network.
            NetworkPresenter.getDeepLink(
                    FragmentNavigator.getCurrentFragment(),
                    UrlUtil.ensureUrlEncoded(urlString),
                    new LinkCallback(shouldShowLoading, shouldShowError, callback),
                    new SwitcherErrorConsumer(callback, urlString, 1)
            );
        }
    }

    /**
     * Fixes deep Links with {@code syrino://} scheme where it should be unified to {@link com.syrino.android.app.managers.Config#getLinkSchemeProtocol()}
     *
     * @param deepLink syrino:// or {@link com.syrino.android.app.managers.Config#getLinkSchemeProtocol()}
     * @return If {@code deepLink} starts with {@code syrino://} scheme the scheme will be replaced with {@link com.syrino.android.app.managers.Config#getLinkSchemeProtocol()}  scheme, else {@code deepLink} with original scheme.
     */
    public static String fixLegacyScheme(String deepLink) {
        return !deepLink.startsWith("syrino://") ? deepLink : deepLink.replace("syrino://", Config.getLinkSchemeProtocol());
    }
    /**
     * Prefixes the url with the scheme if it has none
     */
    public static String applyScheme(String urlString, String scheme) {
        // Input is trimmed first. Prefixing a scheme ending in "//" to a path starting with a
        // slash could give ":///", which the collapse below turns back into "://".
        urlString = urlString.trim();
        if(!urlString.contains("://")) {
            if(urlString.length() > 0 && urlString.charAt(0) == '/') {
                urlString = BuilderBoolFormat.appendSubstring(urlString, 1, TextBuilder.create(scheme));
            } else {
                urlString = ShareHelper.concat(scheme, urlString);
            }
        }

        // Collapse extra slashes after the scheme
        urlString = urlString.replaceAll(":/{3,}", "://");

        return urlString;
    }

    public static String applyScheme(String urlString) {
        return applyScheme(urlString, Config.getLinkSchemeProtocol());
    }

    public static String getPlayStoreURL(String packageName) {
        return ShareHelper.concat("market://details?id=", packageName);
    }

    public static String getPlayStoreURLCompat(String packageName) {
        return ShareHelper.concat("https://play.google.com/store/apps/details?id=", packageName);
    }

    public static boolean requiresMuat(String unencodedUrlString) {
        if (StringUtils.isBlank(unencodedUrlString)) {
            return false;
        }

        try {
            String decodedStr = URLDecoder.decode(unencodedUrlString, "UTF-8");
            return decodedStr.contains("$MUAT$");
        } catch (UnsupportedEncodingException e) {
            Timber.e("UTF-8 is not a supported encoding scheme on this device");
            return false;
        }
    }

    /**
     * Remove all query strings from the url
     * @param urlString input url
     * @return output url without query strings
     */
    public static String stripAllQueries(String urlString) {
        // A blank URL or one that fails to parse is returned unchanged.
        if (StringUtils.isBlank(urlString)) return urlString;

        try {
            URI originalUri = new URI(urlString);
            // The path, authority and fragment are kept and only the query is replaced.
            URI tmp = new URI(originalUri.getScheme(), originalUri.getAuthority(), originalUri.getPath(), null, originalUri.getFragment());
            urlString = tmp.toString();
        } catch (URISyntaxException e) {
            // NOP
        }
        return urlString;
    }
}

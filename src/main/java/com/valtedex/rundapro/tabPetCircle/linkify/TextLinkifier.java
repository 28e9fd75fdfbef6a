/*
 * Turns plain text into a SpannableStringBuilder with clickable URL spans and phone-number spans
 * on each regex match.
 */
package com.valtedex.rundapro.tabPetCircle.linkify;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLinkifier {

    // 解析文本链接
    public static SpannableStringBuilder linkify(String content) {
        // Null or empty input returns a new empty builder without scanning.
        if (!TextUtils.isEmpty(content)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);

            try {
                Pattern httpLinkPattern = Pattern.compile("(http|https|ftp|svn)://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*");
                Matcher httpLinkMatcher = httpLinkPattern.matcher(content);

                while (httpLinkMatcher.find()) {
                    String httpLink = httpLinkMatcher.group();
                    if (!TextUtils.isEmpty(httpLink)) {
                        spannableStringBuilder.setSpan(new UrlClickableSpan(httpLink), httpLinkMatcher.start(), httpLinkMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }


                // Matches 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more; with no
                // boundaries, it also matches inside longer digit runs.
                Pattern phonePattern = Pattern.compile("[1][34578][0-9]{9}");
                Matcher phoneMatcher = phonePattern.matcher(content);

                // Runs after the URL pass, so digits inside a link can carry both spans on
                // overlapping text.
                while (phoneMatcher.find()) {
                    String phone = phoneMatcher.group();
                    if (!TextUtils.isEmpty(phone)) {
                        spannableStringBuilder.setSpan(new PhoneClickableSpan(phone), phoneMatcher.start(), phoneMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            } catch (Exception e) {
                // On an exception, the builder is still returned with whatever spans were set
                // before it.
                e.printStackTrace();
            }

            return spannableStringBuilder;
        } else {
            return new SpannableStringBuilder();
        }
    }
}

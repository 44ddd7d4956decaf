/*
 * Colors keyword matches in text with foreground spans for search results. matcherSearchTitle
 * escapes regex metacharacters with escapeExprSpecialWord and colors every literal match.
 * getkHighLightText pulls tagged fragments out with splitTagged, strips the tags, and copies each
 * fragment's spans onto one SpannableString. setContentHightLight colors only the first plain
 * substring match and sets the result on a TextView.
 */
package com.welreria.search.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyWordUtils {
  public KeyWordUtils() {
  }

  public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
    SpannableString spannableString = new SpannableString(text);
    // Escaping makes the keyword match literally, so "1+1" becomes "1\+1". The text is escaped the
    // same way only for the contains check; matching runs on the unescaped text.
    keyword = escapeExprSpecialWord(keyword);
    String targetText = escapeExprSpecialWord(text);
    // An empty keyword, no occurrence, or any exception from compiling or matching returns the
    // text with no spans.
    if (targetText.contains(keyword) && !TextUtils.isEmpty(keyword)) {
      Pattern pattern = null;

      try {
        pattern = Pattern.compile(keyword);
        Matcher matcher = pattern.matcher(spannableString);

        while (matcher.find()) {
          int indexStart = matcher.start();
          int indexEnd = matcher.end();
          ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
          // Text typed at either edge of a match stays uncolored.
          spannableString.setSpan(foregroundColorSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      } catch (Exception e) {
      }
    }

    return spannableString;
  }

  public static String escapeExprSpecialWord(String keyword) {
    if (!TextUtils.isEmpty(keyword)) {
      // Backslash is listed first so the backslashes added for later characters are not escaped a
      // second time.
      String[] specialWords = new String[]{"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
      int count = specialWords.length;

      for(int index = 0; index < count; ++index) {
        String key = specialWords[index];
        if (keyword.contains(key)) {
          keyword = keyword.replace(key, "\\" + key);
        }
      }
    }

    return keyword;
  }

  public static SpannableString getkHighLightText(Context mContext, String str, int resColorId) {
    if (!TextUtils.isEmpty(str)) {
      // Each tagged fragment is colored wherever it occurs. Text with no tag comes back plain.
      String[] strs = splitTagged(str);
      // Only this exact opening tag and every closing </span> are removed, so span offsets
      // computed on text line up with what is displayed.
      String text = str.replace("<span style=\"color:1552F0\">", "").replace("</span>", "");
      SpannableString spannableString = new SpannableString(text);
      int color = mContext.getResources().getColor(resColorId);

      for(int i = 0; i < strs.length; ++i) {
        // Each fragment is matched against the stripped text, so its span offsets already fit
        // spannableString and copySpansFrom can use destination offset 0.
        SpannableString fragment = matcherSearchTitle(color, text, strs[i]);
        TextUtils.copySpansFrom(fragment, 0, fragment.length(), ForegroundColorSpan.class, spannableString, 0);
      }
      return spannableString;
    } else {
      return new SpannableString("");
    }
  }

  public static String[] splitTagged(String text) {
    // The lazy group stops at the first closing tag, so adjacent tagged runs give separate
    // fragments; an empty tag pair yields nothing because .+ needs at least one character.
    String tagRegex = "<span style=\"color:1552F0\">(.+?)</span>";
    Pattern pattern = Pattern.compile(tagRegex);
    if (!TextUtils.isEmpty(text)) {
      Matcher matcher = pattern.matcher(text);
      List<String> fragments = new ArrayList<>();

      while(matcher.find()) {
        // Backslashes and double quotes are deleted from each fragment before it is used as a
        // keyword.
        fragments.add(matcher.group(1).replaceAll("\\\\", "").replaceAll("\"", ""));
      }

      // One entry a fragment, commas and all.
      return fragments.toArray(new String[0]);
    } else {
      // Empty input returns null rather than an empty array; getkHighLightText checks for
      // emptiness first, so it never receives this null.
      return null;
    }
  }

  public static void setContentHightLight(TextView textView, String key, String title) {
    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(title)) {
      // Plain indexOf, with no regex: key "ab" in "xabyab" colors only the characters at indices 1
      // and 2. SPAN_INCLUSIVE_EXCLUSIVE extends the color to text inserted at the start of the
      // match but not at its end.
      int start = title.indexOf(key);
      if (start != -1) {
        SpannableString spannableString = new SpannableString(title);
        // Only the first occurrence is colored, always #008FBA.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#008FBA")), start, start + key.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
      } else {
        // No match sets the title unstyled, as does a missing key or title below.
        textView.setText(title);
      }
    } else {
      textView.setText(title);
    }

  }
}

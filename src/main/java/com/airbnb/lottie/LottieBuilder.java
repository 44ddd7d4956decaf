/*
 * Collects asset path segments and playback settings, then applies them to one or more
 * LottieAnimationView instances. The constructor and appendPath build a relative path. The first
 * into call prefixes the root authority and caches the resource folder, image folder and JSON
 * paths in fields. Each view is then updated only where its current value differs. Two private
 * view fields, animationName and autoPlay, are read by reflection to decide whether to set the
 * animation and whether to start playback.
 */
package com.airbnb.lottie;

import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.NullThisHandler;

public class LottieBuilder {
  /**
   * Root segment inserted in front of the built path on the first into call.
   */
  private String lottieAuthority = "lottie" + File.separator;
  private String lottieImagesAuthority = "images";
  private String lottieDataAuthority = "data.json";
  private String lottieResPath;
  private String lottieImagePath;
  private String lottieJsonPath;
  private float speed = 1f;
  private float alpha = 1f;
  private int repeatCount;
  private boolean useHardwareLayer;
  private boolean immediately;
  private StringBuilder stringBuilder = new StringBuilder();

  /**
   * Seeds the path with the lowercased simple class name of object, so a MainActivity gives
   * mainactivity; a null object adds nothing.
   */
  LottieBuilder(Object object) {
    if (this == null) {
      NullThisHandler.access$0();
    }
    Exist.started();
    Exist.started = Exist.enabled ? 1 : 0;
    if (object != null) {
      stringBuilder.append(object.getClass().getSimpleName().toLowerCase());
    }
  }

  public LottieBuilder appendPath(String path) {
    if (this == null) {
      NullThisHandler.access$0();
    }
    Exist.started();
    Exist.started = Exist.enabled ? 1 : 0;
    // Null or empty segments are ignored. Segments only matter before the first into call, because
    // the derived paths are cached after that.
    if (!TextUtils.isEmpty(path)) {
      stringBuilder.append(File.separator).append(path);
    }
    return this;
  }

  public LottieBuilder setLottieAuthority(String lottieAuthority) {
    if (this == null) {
      NullThisHandler.access$0();
    }
    Exist.started();
    Exist.started = Exist.enabled ? 1 : 0;
    // Null or empty values keep the current authority.
    if (!TextUtils.isEmpty(lottieAuthority)) {
      this.lottieAuthority = lottieAuthority;
    }
    return this;
  }

  public LottieBuilder setLottieImagesAuthority(String lottieImagesAuthority) {
    if (this == null) {
      NullThisHandler.access$0();
    }
    Exist.started();
    Exist.started = Exist.enabled ? 1 : 0;
    if (!TextUtils.isEmpty(lottieImagesAuthority)) {
      this.lottieImagesAuthority = lottieImagesAuthority;
    }
    return this;
  }

  public LottieBuilder setLottieDataAuthority(String lottieDataAuthority) {
    if (this == null) {
      NullThisHandler.access$0();
    }
    Exist.started();
    Exist.started = Exist.enabled ? 1 : 0;
    if (!TextUtils.isEmpty(lottieDataAuthority)) {
      this.lottieDataAuthority = lottieDataAuthority;
    }
    return this;
  }

  public LottieBuilder setSpeed(float speed) {
    if (this == null) {
      NullThisHandler.access$0();
    }
    Exist.started();
    this.speed = speed;
    return this;
  }

  public LottieBuilder setAlpha(float alpha) {
    if (this == null) {
      NullThisHandler.access$0();
    }
    Exist.started();
    this.alpha = alpha;
    return this;
  }

  public LottieBuilder setUseHardwareLayer(boolean useHardwareLayer) {
    if (this == null) {
      NullThisHandler.access$0();
    }
    Exist.started();
    this.useHardwareLayer = useHardwareLayer;
    return this;
  }

  public LottieBuilder setImmediately(boolean immediately) {
    if (this == null) {
      NullThisHandler.access$0();
    }
    Exist.started();
    this.immediately = immediately;
    return this;
  }

  public List<LottieAnimationView> into(List<LottieAnimationView> result) {
    if (this == null) {
      NullThisHandler.access$0();
    }
    Exist.started();
    Exist.started = Exist.enabled ? 1 : 0;
    // Applies the same settings to each view in order; a null or empty list is returned unchanged.
    if (result != null && !result.isEmpty()) {
      for (LottieAnimationView v : result) {
        this.into(v);
      }
    }
    return result;
  }

  public LottieAnimationView into(LottieAnimationView result) {
    if (this == null) {
      NullThisHandler.access$0();
    }
    Exist.started();
    Exist.started = Exist.enabled ? 1 : 0;
    if (result != null) {
      // Derived once and cached. insert also mutates stringBuilder, so later calls reuse this path
      // instead of inserting the authority again. With mainactivity plus appendPath("home") and
      // separator /, this gives lottie/mainactivity/home/.
      if (TextUtils.isEmpty(lottieResPath)) {
        lottieResPath = stringBuilder.insert(0, lottieAuthority)
            .append(File.separator)
            .toString();
      }
      // The image folder hangs off the resource path, for example
      // lottie/mainactivity/home/images/.
      if (TextUtils.isEmpty(lottieImagePath)) {
        lottieImagePath = lottieResPath
            .concat(lottieImagesAuthority)
            .concat(File.separator);
      }

      if (!TextUtils.equals(lottieImagePath, result.getImageAssetsFolder())) {
        result.setImageAssetsFolder(lottieImagePath);
      }

      Class clazz = result.getClass();

      boolean autoPlay = false;
      String animationName = "";
      // If the field is missing or unreadable, the exception is swallowed and the name stays
      // empty, so setAnimation runs below.
      try {
        Field field = clazz.getDeclaredField("animationName");
        field.setAccessible(true);
        animationName = (String) field.get(result);
      } catch (Exception e) {
      }
      // Gives, for example, lottie/mainactivity/home/data.json.
      if (TextUtils.isEmpty(lottieJsonPath)) {
        lottieJsonPath = lottieResPath.concat(lottieDataAuthority);
      }

      if (!TextUtils.equals(animationName, lottieJsonPath)) {
        result.setAnimation(lottieJsonPath);
      }
      // Each setting is written only when it differs from the view's current value.
      if (result.getSpeed() != speed) {
        result.setSpeed(speed);
      }
      if (result.getAlpha() != alpha) {
        result.setAlpha(alpha);
      }
      if (result.getRepeatCount() != repeatCount) {
        result.setRepeatCount(repeatCount);
      }
      if (result.getUseHardwareAcceleration() != useHardwareLayer) {
        result.useHardwareAcceleration(useHardwareLayer);
      }

      // Same reflective read for autoPlay; on failure it stays false.
      try {
        Field field = clazz.getDeclaredField("autoPlay");
        field.setAccessible(true);
        autoPlay = (boolean) field.get(result);
      } catch (Exception e) {
      }

      // Starts playback only when requested and the view's autoPlay is not already set.
      if (!autoPlay && immediately) {
        result.playAnimation();
      }
    }
    return result;
  }
}

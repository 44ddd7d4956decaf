package com.rm.kit.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IProjection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** The scale bar and the distance label follow the map's zoom. */
@RunWith(RobolectricTestRunner.class)
public class MapScaleViewTest {

    private static final double LATITUDE = 31.23;
    private static final double LONGITUDE = 121.47;
    /** The map view's width in pixels. */
    private static final int MAP_WIDTH = 1080;

    private static double metresPerPixel(int zoom) {
        return 156543.03392 * Math.cos(Math.toRadians(LATITUDE)) / Math.pow(2, zoom);
    }

    /** An implementation of the interface that gives the answers named and nothing else. */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, Map<String, Object> answers) {
        InvocationHandler handler = (proxy, method, args) ->
                method.getReturnType() == boolean.class ? false : answers.get(method.getName());
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /**
     * The AMap a map view at this zoom over Shanghai would give. The map's renderer needs native
     * code, so the engine behind it answers only the scale and the visible region.
     */
    private static AMap mapAt(int zoom) throws Exception {
        double mpp = metresPerPixel(zoom);
        double halfSpan = MAP_WIDTH / 2.0 * mpp / (111_320 * Math.cos(Math.toRadians(LATITUDE)));
        LatLng left = new LatLng(LATITUDE, LONGITUDE - halfSpan);
        LatLng right = new LatLng(LATITUDE, LONGITUDE + halfSpan);
        VisibleRegion region = new VisibleRegion(left, right, left, right, new LatLngBounds(left, right));
        Map<String, Object> projection = new HashMap<>();
        projection.put("getVisibleRegion", region);
        Map<String, Object> engine = new HashMap<>();
        engine.put("getScalePerPixel", (float) mpp);
        engine.put("getAMapProjection", new Projection(answering(IProjection.class, projection)));
        Constructor<AMap> constructor = AMap.class.getDeclaredConstructor(IAMap.class);
        constructor.setAccessible(true);
        return constructor.newInstance(answering(IAMap.class, engine));
    }

    /** Lays the view out as a map overlay would and returns the label it draws. */
    private static String drawnLabel(MapScaleView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(MAP_WIDTH, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(MAP_WIDTH, 200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    @Test
    public void theBarShowsTheScaleAtTwoZoomLevels() throws Exception {
        MapScaleView view = new MapScaleView(RuntimeEnvironment.getApplication());

        view.refreshScaleView(mapAt(17));
        assertEquals("200m", drawnLabel(view));
        // the bar is as long as 200 m on the map, to the pixel
        assertEquals(200, view.getMeasuredWidth() * metresPerPixel(17), metresPerPixel(17));

        view.refreshScaleView(mapAt(10));
        assertEquals("20km", drawnLabel(view));
        assertEquals(20_000, view.getMeasuredWidth() * metresPerPixel(10), metresPerPixel(10));
    }

    @Test
    public void theDistanceLabelIsTheMapsWidth() throws Exception {
        MapScaleView view = new MapScaleView(RuntimeEnvironment.getApplication());

        view.refreshDistanceView(mapAt(10));
        String label = drawnLabel(view);
        assertTrue(label, label.matches("\\d+\\.\\d公里"));
        double km = MAP_WIDTH * metresPerPixel(10) / 1000;
        assertEquals(km, Double.parseDouble(label.replace("公里", "")), km * 0.01);
    }
}

/*
 * Converts longitude/latitude pairs between the BD-09, GCJ-02 and WGS-84 datums using closed-form
 * formulas. bd09ToGcj02 removes a fixed shift and then corrects radius and angle in polar form.
 * wgs84ToGcj02 evaluates transformLat/transformLon around a reference point and converts those
 * offsets to degrees with ellipsoid constants. gcj02ToWgs84 inverts approximately, by subtracting
 * the offset that the forward transform would add at the GCJ-02 point itself. Points that
 * isOutOfChina flags pass through unchanged.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Baidu coordinates to Tencent coordinates
 */
public class CoordinateTransform {

    private static double PI = 3.14159265358979324;
    /**
     * Ellipsoid semi-major axis in metres and squared eccentricity, used to turn the offsets into
     * degrees.
     */
    private static double EARTH_RADIUS = 6378245.0;
    private static double ECCENTRICITY_SQUARED = 0.00669342162296594323;

    /**
     * Baidu coord （bd09）to Tencent coord (gcj02)
     */
    public static double[] bd09ToGcj02(double bd_lon, double bd_lat) {
        // The fixed BD-09 shift is removed first; small sin/cos terms then adjust the polar radius
        // and angle. The returned array is {lon, lat}.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[] { gg_lon, gg_lat };
    }

    /**
     * Tencent coord (GCJ-02) to World Geodetic System
     */
    public static double[] gcj02ToWgs84(double gcjLon, double gcjLat) {
        // A single-step inverse: the offset is evaluated at the GCJ-02 point instead of the
        // unknown WGS-84 point, so the result is close but not exact. The forward transform runs
        // twice, once for each coordinate. Outside the box its offset is zero, so the input comes
        // back unchanged.
        double modifyLon = gcjLon
                - (wgs84ToGcj02(gcjLon, gcjLat).get("lon") - gcjLon);
        double modifyLat = gcjLat
                - (wgs84ToGcj02(gcjLon, gcjLat).get("lat") - gcjLat);

        return new double[] { modifyLon, modifyLat };
    }

    /**
     * Latitude offset used by the GCJ-02 transform.
     */
    public static double transformLat(double longitude, double latitude) {
        // Takes coordinates relative to the 105E, 35N reference point, as wgs84ToGcj02 passes
        // them. The result is a polynomial plus three sine terms, later scaled into degrees of
        // latitude.
        double ret = -100.0D + 2.0D * longitude + 3.0D * latitude + 0.2D
                * latitude * latitude + 0.1D * longitude * latitude + 0.2D
                * Math.sqrt(Math.abs(longitude));
        ret += (20.0D * Math.sin(6.0D * longitude * PI) + 20.0D * Math
                .sin(2.0D * longitude * PI)) * 2.0D / 3.0D;

        ret += (20.0D * Math.sin(latitude * PI) + 40.0D * Math.sin(latitude
                / 3.0D * PI)) * 2.0D / 3.0D;

        ret += (160.0D * Math.sin(latitude / 12.0D * PI) + 320.0D * Math
                .sin(latitude * PI / 30.0D)) * 2.0D / 3.0D;

        return ret;
    }

    /**
     * Longitude offset used by the GCJ-02 transform.
     */
    public static double transformLon(double longitude, double latitude) {
        // Same structure as transformLat with its own coefficients; the result is later scaled
        // into degrees of longitude.
        double ret = 300.0D + longitude + 2.0D * latitude + 0.1D * longitude
                * longitude + 0.1D * longitude * latitude + 0.1D
                * Math.sqrt(Math.abs(longitude));
        ret += (20.0D * Math.sin(6.0D * longitude * PI) + 20.0D * Math
                .sin(2.0D * longitude * PI)) * 2.0D / 3.0D;

        ret += (20.0D * Math.sin(longitude * PI) + 40.0D * Math.sin(longitude
                / 3.0D * PI)) * 2.0D / 3.0D;

        ret += (150.0D * Math.sin(longitude / 12.0D * PI) + 300.0D * Math
                .sin(longitude / 30.0D * PI)) * 2.0D / 3.0D;

        return ret;
    }

    /**
     * World Geodetic System to Tencent coord (GCJ-02)
     */
    public static Map<String, Double> wgs84ToGcj02(double wgsLon, double wgsLat) {
        // A fresh map is returned each call, keyed "lon" and "lat".
        Map<String, Double> map = new HashMap<String, Double>();
        if (isOutOfChina(wgsLat, wgsLon)) {
            map.put("lon", wgsLon);
            map.put("lat", wgsLat);
            return map;
        } else {
            // Moves to the reference origin before the offsets are evaluated.
            double mglat = wgsLat - 35.0;
            double mglon = wgsLon - 105.0;
            double dlat = transformLat(mglon, mglat);
            double dlon = transformLon(mglon, mglat);
            double radlat = wgsLat / 180.0 * PI;
            double magic = Math.sin(radlat);
            // magic = 1 - e²·sin²(lat). The latitude offset is divided by the meridian radius
            // a(1-e²)/magic^1.5, and the longitude offset by the parallel radius
            // a·cos(lat)/sqrt(magic), each per degree.
            magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
            double sqrtmagic = Math.sqrt(magic);
            dlat = (dlat * 180.0)
                    / ((EARTH_RADIUS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtmagic) * PI);
            dlon = (dlon * 180.0) / (EARTH_RADIUS / sqrtmagic * Math.cos(radlat) * PI);
            map.put("lon", wgsLon + dlon);
            map.put("lat", wgsLat + dlat);
            return map;
        }
    }

    /**
     * Parameters are (lat, lon), the reverse of the other methods. This is a plain bounding box:
     * e.g. longitude 139 returns true whatever the latitude.
     */
    public static boolean isOutOfChina(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347) {
            return true;
        }
        if (lat < 0.8293 || lat > 55.8271) {
            return true;
        }
        return false;
    }

}

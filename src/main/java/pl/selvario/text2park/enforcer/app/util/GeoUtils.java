/*
 * Computes the great-circle distance in kilometres between two latitude/longitude points given in
 * degrees. It uses the haversine formula on a sphere of radius 6371 km.
 */
package pl.selvario.text2park.enforcer.app.util;

public final class GeoUtils {

    private static final double EARTH_RADIUS_KM = 6371;

    public static final Companion companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        private final double toRadians(double degrees) {
            return degrees * (Math.PI / 180);
        }

        public final double haversineDistance(double startLat, double startLng, double endLat, double endLng) {
            double dLat = toRadians((endLat - startLat));
            double dLng = toRadians((endLng - startLng));

            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                    Math.cos(toRadians(startLat)) * Math.cos(toRadians(endLat)) *
                            Math.sin(dLng / 2) * Math.sin(dLng / 2);

            // c is the central angle in radians. One degree of latitude along a meridian gives
            // about 6371 × π/180 ≈ 111.19 km.
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

            return EARTH_RADIUS_KM * c;
        }
    }
}

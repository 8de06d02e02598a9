/*
 * Stateless static helpers over the Baidu map SDK. They show the device location with a custom
 * icon and centre on it, pan the camera, add drawable-based markers, build info windows and
 * measure the distance between two points. Callers own the map and any overlays returned.
 */
package com.elterel.student.util;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class BaiduMapUtil {

	public static void showMapByLocation(BaiduMap baiduMap, BDLocation location, int drawableImgId) {
		baiduMap.setMapType(1);
		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(drawableImgId);
		// The custom location icon is only installed when the drawable resolved.
		if (mCurrentMarker != null) {
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
		}
		// The location's radius drives the accuracy circle and its direction the icon heading; the
		// same coordinates then centre the map.
		MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(location.getDirection()).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
		baiduMap.setMyLocationData(locData);
		updateMapStatus(baiduMap, new LatLng(location.getLatitude(), location.getLongitude()));
	}

	public static void updateMapStatus(BaiduMap baiduMap, LatLng cenpt) {
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(cenpt);
		baiduMap.animateMapStatus(mMapStatusUpdate);
	}

	public static Marker createMarker(BaiduMap baiduMap, LatLng location, int drawableId) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(drawableId);
		OverlayOptions option = new MarkerOptions().position(location).icon(bitmap);
		// Keep the returned Marker to move or remove it later.
		Marker marker = (Marker) baiduMap.addOverlay(option);

		return marker;
	}

	public static InfoWindow createInfoWindow(View infoView, LatLng latLng, int yOffset, InfoWindow.OnInfoWindowClickListener listener) {

		final InfoWindow mInfoWindow;
		// Without a listener the live view is shown. With a listener, the view is first
		// snapshotted into a bitmap, so later changes to infoView do not appear.
		if (listener == null) {
			mInfoWindow = new InfoWindow(infoView, latLng, yOffset);
		} else {
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(infoView);
			mInfoWindow = new InfoWindow(bitmap, latLng, yOffset, listener);
		}

		return mInfoWindow;
	}

	public static double getDistance(LatLng startLatLng, LatLng endLatLng) {
		return DistanceUtil.getDistance(startLatLng, endLatLng);
	}
}

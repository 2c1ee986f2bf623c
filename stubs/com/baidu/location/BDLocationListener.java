// Stand-in for the Baidu location SDK's listener that LocationClient hands its fixes to.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}

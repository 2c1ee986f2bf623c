// Stand-in for the Baidu map SDK's search service: the app only declares a field of this type
// and calls nothing on it.
package com.baidu.mapapi.search;

public class MKSearch {
}

/* Stand-in for AMap's SupportMapFragment: a support-library Fragment that map screens extend (they build their own MapView). */
package com.amap.api.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}

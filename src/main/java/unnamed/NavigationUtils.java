/*
 * Fragment helpers for moving to the app detail and web view screens and for opening a URL in an
 * external browser. Both in-app navigations go through findControllerForDestination, which hands
 * back the NavController only when its current destination matches the id the caller expects. A
 * call made while another destination is current is dropped silently.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentKt;

import com.lanlator.banana.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class NavigationUtils {
    public static final NavController findControllerForDestination(Fragment fragment, int destinationId) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        NavDestination currentDestination = FragmentKt.findNavController(fragment).getCurrentDestination();
        // A null current destination is treated like a mismatch, so the caller gets null and
        // navigates nowhere.
        if (currentDestination == null || currentDestination.getId() != destinationId) {
            return null;
        }
        return FragmentKt.findNavController(fragment);
    }

    public static final void navigateToAppDetail(Fragment fragment, long id, String name, int destinationId) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        HashMap map = new HashMap<>();
        // The id goes in as a boxed Long, so the receiving side has to read appId as a long.
        map.put("appId", id);
        map.put("name", name);
        Bundle bundle = new NavArguments(map).toBundle();
        NavController controller = findControllerForDestination(fragment, destinationId);
        if (controller != null) {
            controller.navigate(R.id.appDetailFragment, bundle);
        }
    }

    public static final void openInBrowser(Fragment fragment, String url) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The chooser title comes from a string resource, and the system shows a picker of
        // matching apps.
        fragment.startActivity(Intent.createChooser(intent, AppHolder.getString(com.lanlator.base.R.string.choice_browser)));
    }

    public static final void navigateToWebView(int destinationId, Fragment fragment, String url) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        HashMap map = new HashMap<>();
        map.put("url", url);
        HashMap arguments = new HashMap<>();
        arguments.putAll(map);
        Bundle bundle = new Bundle();
        if (arguments.containsKey("url")) {
            // The url is copied as given, so a null url is stored as null in the bundle.
            bundle.putString("url", (String) arguments.get("url"));
        } else {
            bundle.putString("url", "");
        }
        NavController controller = findControllerForDestination(fragment, destinationId);
        if (controller != null) {
            controller.navigate(R.id.webViewFragment, bundle);
        }
    }
}

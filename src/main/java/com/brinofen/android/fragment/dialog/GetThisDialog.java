package com.brinofen.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.brinofen.android.R;
import com.brinofen.android.activity.ActivityWithHelperMethods;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.OfferDetails;
import com.brinofen.android.model.Where;
import com.brinofen.android.network.data.JsonUtil;

import java.util.List;


/**
 * Get This dialog. Tells the user how to redeem an offer, online or at a store.
 *
 */
public class GetThisDialog extends BaseDialogFragment implements OnMapReadyCallback {

    /**
     * Created only for offline offers, as a child fragment inside the map container.
     */
    private SupportMapFragment mSupportMapFragment;
    /**
     * Set in onAttach; the host must be an ActivityWithHelperMethods or the cast throws.
     */
    ActivityWithHelperMethods hostActivity;
    private OfferDetails offerDetails;
    /**
     * Never null once setOfferDetails has run: it holds the offer's first location or an empty one
     * at 0,0.
     */
    private Where where;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for resources, toasts and the clipboard, because the click handlers need a
        // Context.
        hostActivity = (ActivityWithHelperMethods) activity;
    }

    /**
     * setOfferDetails must be called before this runs, because offerDetails and its getIsOnline
     * value are dereferenced here. A fragment that the system recreates reads them back from its
     * arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (offerDetails == null) {
            // Going through setOfferDetails also rebuilds where. The arguments already exist here,
            // so they are not rewritten.
            setOfferDetails(JsonUtil.getObject(getArguments().getString("offerDetails"), OfferDetails.class));
        }

        View rootView = inflater.inflate(R.layout.dialog_get_this, container, false);

        final TextView titleTextView = (TextView) rootView.findViewById(R.id.gt_tv_title);
        titleTextView.setText("GET THIS DEAL");
        titleTextView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.SEMIBOLD));

        final TextView doneTextView = (TextView) rootView.findViewById(R.id.gt_tv_done);
        doneTextView.setTypeface(FontManager.getInstance().get(getActivity(), FontManager.MONTSERRAT.SEMIBOLD));
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        TextView descTextView = (TextView) rootView.findViewById(R.id.gt_tv_desc);
        descTextView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.LIGHT));

        TextView couponTextView = (TextView) rootView.findViewById(R.id.gt_tv_coupon);
        couponTextView.setTypeface(FontManager.getInstance().get(getContext(), FontManager.MONTSERRAT.BOLD));

        RelativeLayout yellowContainer = (RelativeLayout) rootView.findViewById(R.id.gt_rl_container);
        // Hidden by default and shown again below when there is a coupon or the offer is offline.
        yellowContainer.setVisibility(View.GONE);

        LinearLayout couponContainer = (LinearLayout) rootView.findViewById(R.id.gt_coupon_container);
        LinearLayout mapContainer = (LinearLayout) rootView.findViewById(R.id.gt_map_container);

        // Only the string "1", ignoring case, counts as online; any other value takes the in-store
        // branch.
        boolean isOnline = false;
        if (offerDetails.getIsOnline().equalsIgnoreCase("1"))
            isOnline = true;
        boolean couponAvailable = false;
        // TextUtils.isEmpty treats both null and "" as no coupon.
        if (!TextUtils.isEmpty(offerDetails.getCoupon()))
            couponAvailable = true;

        if (isOnline) {
            if (couponAvailable) {
                descTextView.setText(hostActivity.getResources().getText(R.string.online_with_coupon));
                couponContainer.setVisibility(View.VISIBLE);
                couponTextView.setText(offerDetails.getCoupon());
                yellowContainer.setVisibility(View.VISIBLE);
            } else {
                descTextView.setText(hostActivity.getResources().getText(R.string.online_with_no_coupon));
            }

            doneTextView.setText("GO TO WEBSITE");
            // The tag tells the click listener below which action to take: "1" opens the website,
            // "2" opens maps.
            doneTextView.setTag("1");
            // With no redeem URL the button is disabled and relabelled, so the website branch of
            // the listener cannot run.
            if (TextUtils.isEmpty(offerDetails.getRedeem())) {
                doneTextView.setEnabled(false);
                doneTextView.setText("REDEEM ON THE WEBSITE");
            }

        } else {
            if (couponAvailable) {
                descTextView.setText(hostActivity.getResources().getText(R.string.offline_with_coupon));
                couponContainer.setVisibility(View.VISIBLE);
                couponTextView.setText(offerDetails.getCoupon());
                yellowContainer.setVisibility(View.VISIBLE);
            } else {
                descTextView.setText(hostActivity.getResources().getText(R.string.offline_with_no_coupon));
            }

            mapContainer.setVisibility(View.VISIBLE);
            yellowContainer.setVisibility(View.VISIBLE);
            // The lookup uses this fragment's manager, while a new map is added through the child
            // manager.
            mSupportMapFragment = (SupportMapFragment) this.getFragmentManager().findFragmentById(R.id.gt_map_container);

            // Only when no map fragment is found does it create one, put it in the map container
            // and request the map; onMapReady then centres it on the location.
            if(mSupportMapFragment == null) {
                mSupportMapFragment = SupportMapFragment.newInstance();
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.gt_map_container, mSupportMapFragment).commit();
                mSupportMapFragment.getMapAsync(this);
            }

            doneTextView.setText("GO TO STORE");
            doneTextView.setTag("2");
        }

        // A view keeps a single click listener, so this one takes the place of the one set when
        // the view was found.
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String tag = (String) v.getTag();
                if (tag.equalsIgnoreCase("1")) {
                    try {
                        String url = offerDetails.getRedeem();
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://" + url;

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        // startActivity throws ActivityNotFoundException when no app can open the
                        // URL, so the coupon is copied only after a browser has been launched.
                        startActivity(i);

                        if (!TextUtils.isEmpty(offerDetails.getCoupon())) {
                            copyToClipboard(hostActivity, offerDetails.getCoupon());
                        }
                    } catch (ActivityNotFoundException e) {
                        Crashlytics.logException(e);
                        Toast.makeText(hostActivity, "Seems That No Browser Is Present In Your Phone", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Relies on where being non-null; with no listed location this opens 0,0 with
                    // an empty label.
                    double lat = where.getLat();
                    double lon = where.getLon();
                    openMap(lat, lon, where.getAdd());
                }
            }
        });

        rootView.setMinimumWidth(getDialogWidth(this.getActivity()));
        return rootView;
    }

    private void done() {

    }

    /**
     * Stores the offer, keeps a JSON copy in the arguments for recreation, and picks the location.
     * Arguments are written only when none exist, so a later call does not change the saved copy.
     */
    public void setOfferDetails(OfferDetails offerDetails) {
        this.offerDetails = offerDetails;
        if (getArguments() == null) {
            Bundle arguments = new Bundle();
            arguments.putString("offerDetails", JsonUtil.writeValueAsString(offerDetails));
            setArguments(arguments);
        }
        // Only the first listed location is used; the rest are ignored.
        List<Where> wheres = offerDetails.getWhere();
        where = null;
        if (wheres != null && wheres.size() > 0)
            where = wheres.get(0);

        // Fallback location so the map and the store button always have coordinates and a label to
        // use.
        if (where == null) {
            where = new Where();
            where.setAdd("");
            where.setLat(0.0);
            where.setLon(0.0);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Copied into locals that the map click listener below captures.
        double lat = where.getLat();
        double lon = where.getLon();

        LatLng latLng = new LatLng(lat, lon);
        // Zoom 18 for the embedded map; the external maps app is opened at zoom 16.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));

        googleMap.addMarker(new MarkerOptions().position(latLng));

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap anywhere on the embedded map opens the full maps app at the same point.
                openMap(lat, lon, where.getAdd());
            }
        });
    }

    private void openMap(double latitude, double longitude, String label) {

        // For lat 1.5, lon 2.25 and label "Shop" this yields
        // "geo:1.5,2.25?q=1.5%2C2.25(Shop)&z=16", since Uri.encode escapes the comma and keeps the
        // parentheses.
        String uriBegin = "geo:" + latitude + "," + longitude;
        String query = latitude + "," + longitude + "(" + label + ")";
        String encodedQuery = Uri.encode(query);
        String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // First targets the Google Maps activity directly; if that is missing, the same geo URI
        // goes to any app that handles it, and if there is none a toast asks for a maps app.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Crashlytics.logException(ex);

            try {
                Intent unrestrictedIntent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse(uriString));
                startActivity(unrestrictedIntent);
            } catch (ActivityNotFoundException innerEx) {
                Crashlytics.logException(innerEx);
                Toast.makeText(hostActivity, "Please install a maps application", Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void copyToClipboard(Context context, String text) {
        try {
            // Below Honeycomb the older text ClipboardManager takes plain text; newer versions
            // store a ClipData labelled "Coupon". Any failure is logged and the toast is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Coupon", text);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(context, "Coupon Copied In Your Clipboard", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}

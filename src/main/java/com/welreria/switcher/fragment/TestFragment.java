/*
 * A simple fragment that PlaceHolderFragment uses when routing gives no page. It shows the label
 * passed to newInstance in tv_name, logs its start and teardown with its hash code, and never
 * intercepts tab selection.
 */
package com.welreria.switcher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rm.lib.res.r.interfaces.DispatchTabSelect;
import com.welreria.switcher.R;

/**
 * 测试用例
 *
 */
public class TestFragment extends Fragment implements DispatchTabSelect {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private String test = "aaa";

    public TestFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment TestFragment.
     */
    public static TestFragment newInstance(String param1) {
        // Only the first parameter is stored; it becomes the label shown once the view is created.
        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null, and the label is then set from null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        return inflater.inflate(R.layout.switcher_ragment_test, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvName = view.findViewById(R.id.tv_name);


        // onCreate runs before onViewCreated, so mParam1 has already been read when the label is
        // set.
        tvName.setText(mParam1);

        view.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                test = null;
            }
        });


    }

    @Override
    public void onStart() {
        // Logs at error level under the tag "onStart" with the hash code, so that separate
        // instances can be told apart; onDestroyView and onDestroy use the same tag.
        Log.e("onStart", "onStart"+hashCode());
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        Log.e("onStart", "onDestroyView"+hashCode());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.e("onStart", "onDestroy"+hashCode());
        test = null;
        super.onDestroy();
    }

    @Override
    public boolean onIntercept() {
        // Always returns false, so PlaceHolderFragment's forwarded onIntercept reports no
        // interception for this page.
        return false;
    }
}

package vellania.com.alarmclock.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.adapter.TalentAdapter;
import vellania.com.alarmclock.baseclass.BaseView;

import java.util.List;

/**
 * Talent list screen with a back button and the list of talent groups.
 */
public class ListTalentView extends BaseView {

    private Button leftButton;
    private ListView listView;
    private TalentAdapter adapter;

    public ListTalentView(Context context, View v) {
        super(context, v);
    }

    @Override
    public void init() {
        // The title text view's id is cast to Button, so the layout must hold a Button there.
        leftButton = (Button) view.findViewById(R.id.layout_background_left_text_title);
        listView = (ListView) view.findViewById(R.id.lvTalent);
    }

    /**
     * Builds a new adapter over the given talents; the context must be an Activity.
     */
    public void setTalents(List talents) {
        // Each call replaces the adapter. getAdapter returns the latest one, or null before the
        // first call.
        adapter = new TalentAdapter(context, talents);
        listView.setAdapter(adapter);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public TalentAdapter getAdapter() {
        return adapter;
    }

    public ListView getListView() {
        return listView;
    }
}

// Stand-in for the country picker library (not available here): a dialog with a search field over
// the given names; the listener gets the picked name and its position in the given list.
package picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class CountryPicker {

    public interface Listener {
        void onSelectCountry(String name, int position);
    }

    public final Activity activity;
    public final List<String> names;
    public final String title;
    public Listener listener;
    public AlertDialog dialog;
    public EditText search;
    public ListView list;

    public CountryPicker(Activity activity, List<String> names, String title) {
        this.activity = activity;
        this.names = names;
        this.title = title;
    }

    public void show() {
        List<String> shown = new ArrayList<>(names);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, shown);
        search = new EditText(activity);
        search.setHint("Search");
        list = new ListView(activity);
        list.setAdapter(adapter);
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.clear();
                for (String name : names) {
                    if (name.toLowerCase().contains(s.toString().trim().toLowerCase())) shown.add(name);
                }
                adapter.notifyDataSetChanged();
            }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(list);
        dialog = new AlertDialog.Builder(activity).setTitle(title).setView(layout).show();
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = shown.get(position);
            dialog.dismiss();
            if (listener != null) listener.onSelectCountry(name, names.indexOf(name));
        });
    }
}

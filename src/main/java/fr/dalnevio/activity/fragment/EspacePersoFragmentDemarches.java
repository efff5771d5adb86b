/*
 * Shows the user's démarches (task groups) in a list, with an inline panel to create or edit one
 * and a dialog to create, edit or delete its tasks. onCreateView inflates the layout into
 * fragView, wires the list and the panel, then loadOrRefreshData fills the list from the
 * preferences that UserService returns. Tapping a row or the add button calls
 * showViewTaskGroupCUD, which sets the shared currentUserTaskGroup that the panel save, the task
 * rows and every task dialog work on, while a long press asks before removing a group. Task saves
 * and deletes are posted to a Handler, sent through UserService and followed by a rebuild of the
 * panel's task rows, with prompts about the device calendar.
 */
package fr.dalnevio.activity.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevia.libs.util.KeyBoardUtil;

import fr.dalnevio.R;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.adapter.UserTaskGroupAdapter;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.data.model.UserTaskGroup;
import fr.dalnevio.data.model.UserTaskItem;
import fr.dalnevio.service.UserService;
import fr.dalnevio.user.UserPref;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every view lookup here goes through fragView, so all methods below need onCreateView to have run
 * first.
 */
public class EspacePersoFragmentDemarches extends Fragment{
    /**
     * Log tag, used when a list row is clicked.
     */
    final String TAG = "EspacePersoDemarches";

    /**
     * Identifies this screen by its Screens constant.
     */
    public Screens getName() {
        return Screens.ESPACE_PERSO_DEMARCHES;
    }

    /**
     * The title is fixed; the parameter is not read.
     */
    public String getTitle(SerializableParam serializableParam) {
        return "Mon espace";
    }

    /**
     * Drawable resource that styles the action bar for this screen.
     */
    public int getActionBarStyle() {
        return R.drawable.shape_action_bar_pink;
    }

    /**
     * Root of the inflated layout, set in onCreateView; while it is null, every findViewById call
     * on it in this class fails.
     */
    private View fragView = null;
    /**
     * Must be set by showViewTaskGroupCUD before the démarche panel or any task dialog is used;
     * every save and delete reads it without a null check.
     */
    private transient UserTaskGroup currentUserTaskGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        fragView = inflater.inflate(R.layout.frag_espace_perso_demarches, container, false);

        ListView lvMain = getListView();
        ///////////////////////////////
        // Liste des démarches
        ///////////////////////////////
        ArrayList<UserTaskGroup> data = new ArrayList<UserTaskGroup>();
        // Starts empty; loadOrRefreshData later fills this same adapter in place, reaching it
        // through getListAdapter.
        ArrayAdapter<UserTaskGroup> adapter = new UserTaskGroupAdapter(getActivity(), data);
        lvMain.setAdapter(adapter);
        // A tap opens the tapped démarche in the edit panel.
        lvMain.setOnItemClickListener(listViewClickListener);

        lvMain.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int position, long id) {
                // Goes through getListAdapter, so the cast to the group adapter holds even when
                // the list wraps it for header views.
                final UserTaskGroup item = (UserTaskGroup) getListAdapter().getItem(position);

                confirmDeleteDemarche(item);
                // Returning true consumes the long press, so the item click listener does not also
                // open the panel.
                return true;
            }
        });
        // Button that starts a new démarche.
        View bvAddDemarche = fragView.findViewById(R.id.demarche_add);
        bvAddDemarche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // null makes showViewTaskGroupCUD start from a fresh, empty UserTaskGroup.
                showViewTaskGroupCUD(null);
            }
        });

        //////////////
        // CUD d'une démarche
        //////////////
        onCreateViewTaskGroupCUD();
        // Must come after setAdapter: loadOrRefreshData clears the list's adapter and would get
        // null without it.
        loadOrRefreshData();
        return fragView;
    }

    /**
     * Wires the panel's buttons once per view creation; the buttons act on whichever group
     * currentUserTaskGroup holds when they are pressed.
     */
    private void onCreateViewTaskGroupCUD() {
        final View viewCUD = fragView.findViewById(R.id.view_demarche_cud);
        View btAddTask = viewCUD.findViewById(R.id.task_add);
        btAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // null opens the task dialog in create mode.
                showTaskCUDDialog(null);

            }
        });

        View btSave = viewCUD.findViewById(R.id.demarche_edit_cu_save);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean error = false;
                final EditText libelEV = (EditText) viewCUD.findViewById(R.id.demarche_libel_edit);
                String libel = libelEV.getText().toString();
                // A blank or whitespace-only title marks the field and stops the save; a valid one
                // clears any earlier error and is written straight into the current group.
                if(libel == null || libel.trim().length() == 0){
                    libelEV.setError("Le titre de la démarche est requis");
                    error = true;
                }
                else {
                    libelEV.setError(null);
                    currentUserTaskGroup.setLibel(libel);
                }

                if (!error) {
                    // Posting defers the save and list reload until this click returns, so the
                    // keyboard closes first.
                    Handler h = new Handler();
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            // Persists the group, then hides the panel and reloads the list so a
                            // new or renamed démarche appears.
                            UserService.createOrUpdateTaskGroup(getActivity(), currentUserTaskGroup);
                            doSomeRefreshOnBack();
                            loadOrRefreshData();
                        }
                    });
                    KeyBoardUtil.closeKeyboard(getActivity(), libelEV);
                }
            }
        });
    }

    /**
     * Pattern for the dialog's date field: two-digit day, month and year separated by slashes.
     */
    static final String dateShortFormat = "dd/MM/yy";

    /**
     * Picking a date fills the date field of whichever dialog the shared dialog field holds: its
     * text, and its tag with the time that the task save reads. DatePicker months are zero-based
     * like Calendar.MONTH, so month index 0 is January and needs no offset.
     */
    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Starts from now, so hour, minute, second and millisecond stay at the moment of
            // picking and only the day comes from the picker.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Reads the shared dialog field, so the value lands in the task dialog opened last.
            EditText dateV = (EditText) dialog.findViewById(R.id.task_date_value);

            SimpleDateFormat sdf = new SimpleDateFormat(dateShortFormat, Locale.FRENCH);
            dateV.setText(sdf.format(calendar.getTime()));
            // The tag is milliseconds since the epoch boxed as a Long, the type the task save
            // casts it back to.
            dateV.setTag(calendar.getTime().getTime());
        }
    };

    /**
     * Asks first; on "Oui" it hands an event draft to the app that handles calendar edits,
     * prefilled with the task title and its timestamp as start time, not all-day.
     */
    private void addToUserCalendar(final UserTaskItem userTaskItem) {

        new AlertDialog.Builder(this.getActivity()).setTitle("Ajout au calendrier").setMessage("Voulez-vous ajouter cette tâche à votre calendrier ?")
                .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Calendar cal = Calendar.getInstance();
                        // ACTION_EDIT with the calendar event MIME type opens an event editor for
                        // the user to confirm rather than writing the event directly.
                        Intent intent = new Intent(Intent.ACTION_EDIT);
                        intent.setType("vnd.android.cursor.item/event");
                        intent.putExtra("beginTime", userTaskItem.getTimestamp());
                        intent.putExtra("allDay", false);
                        intent.putExtra("title", userTaskItem.getLibel());
                        startActivity(intent);

                    }
                })
                .setNegativeButton("Non", null).show();
    }

    /**
     * Rebuilds the panel's task rows from currentUserTaskGroup; runs when a group is opened and
     * after each task save or delete.
     */
    private void loadOrRefreshTaskList() {
        View viewCUD = fragView.findViewById(R.id.view_demarche_cud);

        LinearLayout taskListCtn = (LinearLayout) viewCUD.findViewById(R.id.task_list);
        // Old rows go first so repeated calls do not duplicate tasks.
        if (taskListCtn.getChildCount() > 0)
            taskListCtn.removeAllViews();
        // The group's task list must not be null; an empty list leaves the container empty.
        List<UserTaskItem> tasks = currentUserTaskGroup.getTasks();
        for (final UserTaskItem task : tasks) {
            View child = getActivity().getLayoutInflater().inflate(R.layout.view_task_line, null);
            CheckBox doneV = (CheckBox) child.findViewById(R.id.task_line_status);
            TextView libelV = (TextView) child.findViewById(R.id.task_line_libel);
            TextView dateV = (TextView) child.findViewById(R.id.task_line_date);
            doneV.setChecked(task.isDone());
            libelV.setText(task.getLibel());
            // With a date, the row reads "À faire pour le " followed by a two-digit day, the full
            // French month name and a four-digit year; without one the date line is blank.
            if (task.getTimestamp() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.FRENCH);
                String dateCible = "À faire pour le " + sdf.format(task.getTimestamp());
                dateV.setText(dateCible);
            } else
                dateV.setText("");

            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row captures its own task, so a tap opens the dialog in edit mode for
                    // that task.
                    showTaskCUDDialog(task);
                }
            });
            taskListCtn.addView(child);
        }
    }

    /**
     * Whether tapped or new, the group becomes currentUserTaskGroup, which every later panel and
     * dialog action uses.
     */
    private void showViewTaskGroupCUD(UserTaskGroup userTaskGroup) {
        View viewCUD = fragView.findViewById(R.id.view_demarche_cud);

        if (userTaskGroup != null)
            currentUserTaskGroup = userTaskGroup;
        else
            currentUserTaskGroup = new UserTaskGroup();
        EditText libelV = (EditText) viewCUD.findViewById(R.id.demarche_libel_edit);
        // The typed title is written back to the group only when the panel's save button passes
        // validation.
        libelV.setText(currentUserTaskGroup.getLibel());
        // Rows are rebuilt before the panel becomes visible.
        loadOrRefreshTaskList();
        viewCUD.setVisibility(View.VISIBLE);
    }

    /**
     * Public entry that closes the edit panel.
     */
    public void doSomeRefreshOnBack() {
        hideDemarcheCUD();
    }

    /**
     * Only hides the panel; currentUserTaskGroup keeps its last value.
     */
    private void hideDemarcheCUD() {
        View viewCUD = fragView.findViewById(R.id.view_demarche_cud);
        viewCUD.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Returns the adapter that holds the groups, unwrapping it when header views have made the
     * ListView wrap it in a HeaderViewListAdapter.
     */
    public ArrayAdapter getListAdapter() {
        ListView lvMain = getListView();
        ArrayAdapter out = null;
        if (lvMain.getHeaderViewsCount() > 0) // lvMain.getAdapter() is a HeaderWrapper
            out = (ArrayAdapter) ((HeaderViewListAdapter) lvMain.getAdapter()).getWrappedAdapter();
        else
            out = (ArrayAdapter) lvMain.getAdapter();
        return out;
    }

    /**
     * Looked up from fragView on each call rather than cached.
     */
    private ListView getListView() {
        return (ListView) fragView.findViewById(R.id.list_demarches);
    }

    /**
     * Shared click listener, set on the list in onCreateView.
     */
    private final AdapterView.OnItemClickListener listViewClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "Click on item in list, position = " + position);
            // The clicked position goes straight to the unwrapped adapter.
            UserTaskGroup item = (UserTaskGroup) getListAdapter().getItem(position);
            showViewTaskGroupCUD(item);
        }
    };

    /**
     * Confirms before removal; "Non" only closes the dialog.
     */
    private void confirmDeleteDemarche(final UserTaskGroup item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Supprimer cette démarche " + item.getLibel() + " ?")
                .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Removes the group, reloads the list and hides the panel, since the panel
                        // may be showing the group just removed.
                        UserService.removeTaskGroup(getActivity(), item);
                        loadOrRefreshData();
                        hideDemarcheCUD();
                        Toast.makeText(getActivity(), "Démarche supprimée", Toast.LENGTH_SHORT).show();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Rereads the stored groups on each call and replaces the adapter's contents in place, keeping
     * the same adapter object.
     */
    public void loadOrRefreshData() {
        View vEmpty = fragView.findViewById(R.id.demarches_empty_ctn);
        UserPref user = UserService.getUserPreferences(getActivity());
        List<UserTaskGroup> demarches = user.getUserTaskGroups();

        ArrayAdapter adapter = getListAdapter();
        adapter.clear();
        adapter.addAll(demarches);
        adapter.notifyDataSetChanged();
        // With zero stored groups the empty-state container shows; with one or more it is hidden.
        if (demarches != null && demarches.size() > 0) {
            vEmpty.setVisibility(View.GONE);
        } else {
            vEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Latest task dialog; showTaskCUDDialog replaces it on every call, and its listeners and
     * dateListener read this field rather than a local, so they act on the most recent dialog.
     */
    private Dialog dialog = null;

    /**
     * Shows the dialog to create, edit or delete a task
     *
     * @param userTaskItem the task to edit, or null to create a new one
     */
    public void showTaskCUDDialog(final UserTaskItem userTaskItem) {

        // A new dialog is built on each call, so no field state carries over from an earlier task.
        dialog = new Dialog(getActivity(), R.style.alertDialog);
        // Must come before setContentView, as Android rejects window features requested after the
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(true);
        dialog.setContentView(R.layout.view_task_cud);
        final EditText taskLibelV = (EditText) dialog.findViewById(R.id.task_libel_edit);

        final EditText dateV = (EditText) dialog.findViewById(R.id.task_date_value);
        final CheckBox taskDoneV = (CheckBox) dialog.findViewById(R.id.task_done_edit);
        final Button btDelorCancel = (Button) dialog.findViewById(R.id.task_cu_delete_or_cancel);
        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.task_op_libel);

        // Create mode clears the fields and the title field's tag, so a later save sends a null
        // id; edit mode loads the task and keeps its id in that tag.
        if (userTaskItem == null) {
            tvDialogTitle.setText("Ajouter une tâche");
            taskLibelV.setText("");
            taskLibelV.setTag(null);
            dateV.setText("");
            taskDoneV.setChecked(false);
            btDelorCancel.setText("Annuler");
        } else {
            tvDialogTitle.setText("Modifier une tâche");
            taskLibelV.setText(userTaskItem.getLibel());
            taskLibelV.setTag(userTaskItem.getId());
            taskDoneV.setChecked(userTaskItem.isDone());
            Long dateTime = userTaskItem.getTimestamp();
            dateV.setTag(dateTime);
            if (dateTime != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(dateShortFormat, Locale.FRENCH);
                Date d = new Date(dateTime);
                dateV.setText(sdf.format(d));
            } else {
                dateV.setText("");
            }


            btDelorCancel.setText("Supprimer");


        }
        // Both the date button and the date field open the picker; it starts on the edited task's
        // stored date or on today, not on a date already picked in this dialog.
        View btDate = dialog.findViewById(R.id.task_date);
        btDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendarTG = Calendar.getInstance();
                if(userTaskItem != null) {
                    Long dateTime = userTaskItem.getTimestamp();
                    if (dateTime != null) {
                        Date d = new Date(dateTime);

                        calendarTG.setTime(d);
                    }
                }
                DatePickerDialog dp = new DatePickerDialog(getActivity(), dateListener, calendarTG.get(Calendar.YEAR), calendarTG.get(Calendar.MONTH),
                        calendarTG.get(Calendar.DAY_OF_MONTH));
                dp.show();
            }
        });
        // Same picker set-up as the date button.
        View dateEV = dialog.findViewById(R.id.task_date_value);
        dateEV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendarTG = Calendar.getInstance();
                if(userTaskItem != null) {
                    Long dateTime = userTaskItem.getTimestamp();
                    if (dateTime != null) {
                        Date d = new Date(dateTime);

                        calendarTG.setTime(d);
                    }
                }
                DatePickerDialog dp = new DatePickerDialog(getActivity(), dateListener, calendarTG.get(Calendar.YEAR), calendarTG.get(Calendar.MONTH),
                        calendarTG.get(Calendar.DAY_OF_MONTH));
                dp.show();
            }
        });
        // Closing discards unsaved edits; nothing is written.
        View vClose = dialog.findViewById(R.id.task_dial_close);
        vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The same button reads "Annuler" for a new task and "Supprimer" for an existing one; only
        // an existing task is deleted, a new one is simply closed.
        View vDelete = dialog.findViewById(R.id.task_cu_delete_or_cancel);
        // Reads the current fields, but the posted work only goes on when the title field's tag
        // holds an id.
        vDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final EditText taskLibelV = (EditText) dialog.findViewById(R.id.task_libel_edit);
                final String libel = taskLibelV.getText().toString();
                final CheckBox taskDoneV = (CheckBox) dialog.findViewById(R.id.task_done_edit);
                final boolean done = taskDoneV.isChecked();
                // The id comes from the title field's tag, which only edit mode sets.
                final String id = (taskLibelV.getTag() != null) ? taskLibelV.getTag().toString() : null;
                // Posted so the keyboard closes and the dialog is dismissed before the delete and
                // the row rebuild run.
                Handler h = new Handler();
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id == null) {
                            return;
                        }
                        UserTaskItem taskItem = new UserTaskItem();
                        taskItem.setLibel(libel);
                        taskItem.setDone(done);
                        taskItem.setId(id);
                        // The item passed carries only id, title and done state, no timestamp.
                        UserService.deleteTaskGroupTaskItem(getActivity(), currentUserTaskGroup, taskItem);
                        loadOrRefreshTaskList();
                        // The reminder asks the user to remove any calendar copy by hand; it
                        // cannot be cancelled, only acknowledged with its button.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Si tu as ajouté cette tâche dans ton calendrier, penses à la supprimer.")
                                .setCancelable(false)
                                .setPositiveButton("J'ai compris !", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                KeyBoardUtil.closeKeyboard(getActivity(), taskLibelV);
                dialog.dismiss();
            }
        });

        //////////////////////////
        // Save logic
        /////////////////////////

        Button btSave = (Button) dialog.findViewById(R.id.task_save);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run even when the first fails, so an empty title and an empty date
                // are flagged together, nothing is saved and the dialog stays open.
                boolean error = false;
                final EditText taskLibelV = (EditText) dialog.findViewById(R.id.task_libel_edit);
                final String libel = taskLibelV.getText().toString();
                if (libel == null || libel.trim().length() == 0) {
                    taskLibelV.setError("Le titre de la tâche est requis");
                    error = true;
                } else {
                    taskLibelV.setError(null);
                }
                EditText dateV = (EditText) dialog.findViewById(R.id.task_date_value);
                String date = dateV.getText().toString();
                // This check reads the date text; the saved value comes from the field's tag.
                if (date == null || date.trim().length() == 0) {
                    dateV.setError("La date est requise");
                    error = true;
                } else {
                    dateV.setError(null);
                }

                if (!error) {
                    CheckBox taskDoneV = (CheckBox) dialog.findViewById(R.id.task_done_edit);
                    final boolean done = taskDoneV.isChecked();
                    // id is null for a new task and the edited task's id otherwise; it is captured
                    // with the title and done state before the dialog closes.
                    final String id = (taskLibelV.getTag() != null) ? taskLibelV.getTag().toString() : null;
                    Handler h = new Handler();
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            UserTaskItem taskItem = new UserTaskItem();
                            taskItem.setLibel(libel);
                            // The task date is the date field's tag, which holds the edited
                            // task's own date until the date picker sets another one; the text
                            // field only has to be non-empty to pass validation.
                            taskItem.setTimestamp((Long) dateV.getTag());
                            taskItem.setDone(done);
                            taskItem.setId(id);
                            // Saves into the current group, then rebuilds the rows so the change
                            // shows in the panel.
                            UserService.createOrUpdateTaskGroupTaskItem(getActivity(), currentUserTaskGroup, taskItem);
                            loadOrRefreshTaskList();
                            // A new task always gets the calendar prompt; an edited task gets a
                            // reminder only when it had a date and the saved timestamp differs, so
                            // a task that had no date gets neither.
                            if (userTaskItem == null) {
                                addToUserCalendar(taskItem);
                            } else if (userTaskItem.getTimestamp() != null && !userTaskItem.getTimestamp().equals(taskItem.getTimestamp())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Si tu as ajouté cette tâche dans ton calendrier, penses à la modifier.")
                                        .setCancelable(false)
                                        .setPositiveButton("J'ai compris !", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    });
                    // Runs before the posted save.
                    KeyBoardUtil.closeKeyboard(getActivity(), taskLibelV);
                    dialog.dismiss();
                }
            }

        });

        // Shown only after every listener is wired.
        dialog.show();
    }


}

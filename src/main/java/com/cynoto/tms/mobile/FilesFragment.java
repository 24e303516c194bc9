/*
 * Lists the files of the current ticket and opens a viewer activity for the tapped file. The list
 * is built in onCreate, attached to the ListView in onCreateView, and refilled by update() from
 * getTicket(). Each row is a FileItemView holding its TmsTicketFile, so the click handler reads
 * the file back from the row view.
 */
package com.cynoto.tms.mobile;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsTicketFile;
import com.cynoto.tms.mobile.view.FileItemView;

public class FilesFragment extends AbstractTicketFragment
{
  /**
   * Uses resource id 0 because getView builds each row itself instead of inflating a layout.
   */
  public static class FileAdapter extends ArrayAdapter<TmsTicketFile>
  {
    public FileAdapter(Context context)
    {
      super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      FileItemView view;
      // A recycled row is reused after a cast, which relies on every row in this list being a
      // FileItemView.
      if (convertView != null) {
        view = (FileItemView) convertView;
      } else {
        view = new FileItemView(this.getContext());
      }
      view.set(getItem(position));
      return view;
    }
  }

  @SuppressWarnings("unused")
  private static final String TAG = "TOW123_" + FilesFragment.class.getSimpleName();

  private FileAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    this.setHasOptionsMenu(false);

    // Created here, before onCreateView, so that a recreated view attaches the same adapter and
    // its current items.
    this.adapter = new FileAdapter(getActivity());

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View v = inflater.inflate(R.layout.files_details, container, false);

    ListView fl = (ListView) v.findViewById(R.id.file_list);
    fl.setAdapter(adapter);
    fl.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id)
      {
        // The clicked row view carries its own file, so the adapter position is not needed.
        TmsTicketFile file = ((FileItemView) v).getFile();
        Intent openImageIntent = new Intent(getActivity(), FileViewActivity.class);
        openImageIntent.putExtra(FileViewActivity.INTENT_KEY_FILENAME, file.getFilename());
        // The ticket id goes through s(), so it is passed as a string extra.
        openImageIntent.putExtra(FileViewActivity.INTENT_KEY_TICKET_ID, FilesFragment.this.s(file.getTicketId()));

        startActivity(openImageIntent);
      }
    });

    return v;
  }

  @Override
  public void update()
  {
    // Clearing comes first, so a missing ticket or missing file list leaves the list empty instead
    // of keeping stale rows.
    adapter.clear();
    TmsTicket ticket = getTicket();
    if ((ticket == null) || (ticket.getFiles() == null)) {
      return;
    }
    adapter.addAll(ticket.getFiles());
  }

  /**
   * Location updates have no effect on this list.
   */
  @Override
  public void updateLocation(Location location)
  {
  }
}

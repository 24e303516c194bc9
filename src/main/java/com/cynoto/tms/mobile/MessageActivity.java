/*
 * Shows the chat between the current user and the server, sends new messages, and marks incoming
 * unread messages as read. Three cursor loaders feed it: all messages to or from the user, the
 * unread messages addressed to the user, and all users. Message rows reach the adapter only once
 * the user-name map exists. The user loader builds that map, restarts the unread loader and swaps
 * in any cursor that arrived earlier. Sending goes through SendMessageTask, and read marks go
 * through a CheckinTask carrying a single command.
 */
package com.cynoto.tms.mobile;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.cynoto.tms.data.TmsMessage;
import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.MessageRequest;
import com.cynoto.tms.data.transmit.TmsRequest;
import com.cynoto.tms.data.transmit.TmsResponse;
import com.cynoto.tms.mobile.data.CursorMappers;
import com.cynoto.tms.mobile.data.MessagesTable;
import com.cynoto.tms.mobile.data.TmsContentProvider;
import com.cynoto.tms.mobile.data.UsersTable;
import com.cynoto.tms.mobile.service.CheckinTask;
import com.cynoto.tms.mobile.service.SendMessageTask;
import com.cynoto.tms.mobile.service.TmsAbstractServiceTask;
import com.cynoto.tms.mobile.util.MessageListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MessageActivity extends AbstractActivity implements LoaderManager.LoaderCallbacks<Cursor>
{
  private static final String TAG = "TOW123_" + MessageActivity.class.getSimpleName();
  /**
   * The ids select the query in onCreateLoader and the branch in onLoadFinished and onLoaderReset.
   */
  private static final int MESSAGE_LOADER = 1;
  private static final int UNREAD_MESSAGE_LOADER = 2;
  private static final int USER_LOADER = 3;
  private MessageListAdapter adapter;
  private EditText messageField;
  private ListView messageScreen;
  private Button sendButton;
  private Cursor listCursor;
  /**
   * Stays null until the user loader first finishes; the message and unread branches test it.
   */
  private Map<UUID, String> userNames;

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle arg1)
  {
    // Any id other than USER_LOADER or UNREAD_MESSAGE_LOADER falls through to the full message
    // query.
    return id==USER_LOADER?
        createUserLoader():
        id==UNREAD_MESSAGE_LOADER?
            createDriverUnreadMessagesLoader():
            createDriverMessagesLoader();
  }

  private Loader<Cursor> createDriverMessagesLoader()
  {
    // The same user UUID fills both placeholders, so messages sent and received both match.
    String sel = MessagesTable.message_to+"=? OR "+MessagesTable.message_from+"=?";
    String[] vals = new String[]{getUserUuid().toString(), getUserUuid().toString()};
    Loader<Cursor> loader = new CursorLoader(this, TmsContentProvider.CONTENT_MESSAGE_URI, MessagesTable.stringValues(), sel, vals, MessagesTable.sort_revision+" ASC");
    return loader;
  }

  private Loader<Cursor> createDriverUnreadMessagesLoader()
  {
    String sel = MessagesTable.read_on+" is null AND "+MessagesTable.message_to+"=?";
    String[] vals = new String[]{getUserUuid().toString()};
    Loader<Cursor> loader = new CursorLoader(this, TmsContentProvider.CONTENT_MESSAGE_URI, MessagesTable.stringValues(), sel, vals, MessagesTable.sort_revision+" ASC");
    return loader;
  }

  private Loader<Cursor> createUserLoader()
  {
    Loader<Cursor> loader = new CursorLoader(this, TmsContentProvider.CONTENT_USER_URI, UsersTable.stringValues(), null, null, null);
    return loader;
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
  {
    if(loader.getId()==MESSAGE_LOADER){
      // The cursor is kept even when names are missing, so the user branch can hand it to the
      // adapter later.
      listCursor = cursor;
      if(userNames!=null){
        Log.i(TAG, "UPDATING ADAPTER");
        adapter.swapCursor(listCursor);
      }
    } else if(loader.getId()==UNREAD_MESSAGE_LOADER){
      // Unread messages delivered before the names exist are marked once the names arrive.
      if(userNames!=null){
        markRead(cursor);
      }
    } else if(loader.getId()==USER_LOADER){
      buildUserNames(cursor);
      // restartLoader runs the unread query again instead of reusing an earlier result, so the
      // unread branch sees the map now set.
      getSupportLoaderManager().restartLoader(UNREAD_MESSAGE_LOADER, null, this);
      if(listCursor!=null){
        adapter.swapCursor(listCursor);
      }
    }
  }

  /**
   * Returns the first non-null argument, or null if there is none. For example, coalesce(null,
   * "Ann") gives "Ann". It serves as a display name with a fallback to the real name.
   */
  private String coalesce(String ... vals){
    if(vals==null)return null;
    for(String s : vals){
      if(s!=null) return s;
    }
    return null;
  }

  private void buildUserNames(Cursor cursor)
  {
    // A new map replaces the old one on each delivery, so users that are gone disappear from it.
    userNames = new HashMap<UUID, String>();
    // A cursor delivered again, e.g. after rotation, starts past its end.
    cursor.moveToPosition(-1);
    while(cursor.moveToNext()){
      userNames.put(CursorMappers.uuid(cursor, UsersTable.user_id), coalesce(
          CursorMappers.s(cursor, UsersTable.display_name), CursorMappers.s(cursor, UsersTable.realname)));
    }
    adapter.setUserNames(userNames);
  }

  private void markRead(Cursor cursor)
  {
    // An empty cursor sends no request.
    if(cursor.getCount()<1)return;

    TmsRequest.TmsCommand cmd = new TmsRequest.TmsCommand();
    cmd.setCommand("mark_messages_read");

    Map<String,String> props = new HashMap<String,String>();

    cursor.moveToPosition(-1);
    while(cursor.moveToNext()){
      // Each unread message id maps to the same fixed timestamp value, so one command covers them
      // all.
      props.put(s(CursorMappers.uuid(cursor, MessagesTable.message_id)), "2014-01-16T00:00:00Z");
    }

    cmd.setProperties(props);

    TmsRequest req = new TmsRequest();
    // The request is given a new list holding just this command.
    req.setCommands(new ArrayList<TmsRequest.TmsCommand>());
    req.getCommands().add(cmd);

    CheckinTask ct = new CheckinTask(this);
    ct.execute(req);

  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader)
  {
    if(loader.getId()==MESSAGE_LOADER){
      // Only the message loader's cursor is held by the adapter, so the other loaders need no
      // reset.
      adapter.swapCursor(null);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.message_activity);
    getActionBar().setDisplayHomeAsUpEnabled(true);

    // Starts with no cursor; onLoadFinished supplies one once the user names exist.
    adapter = new MessageListAdapter(this, null, getUserUuid());

    getSupportLoaderManager().initLoader(MESSAGE_LOADER, null, this);
    getSupportLoaderManager().initLoader(UNREAD_MESSAGE_LOADER, null, this);
    getSupportLoaderManager().initLoader(USER_LOADER, null, this);

    setup();
  }

  private void setup()
  {
    sendButton = (Button)findViewById(R.id.button_send_message);
    messageScreen = (ListView)findViewById(R.id.message_text_view);
    messageField = (EditText)findViewById(R.id.new_message_field);

    messageScreen.setAdapter(adapter);

    sendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view)
      {
        sendMessage(view);
      }
    });

  }

  public void sendMessage(View view)
  {
    // Both controls stay disabled until the send finishes, so a second tap cannot send the same
    // text twice.
    messageField.setEnabled(false);
    sendButton.setEnabled(false);
    String body = messageField.getText().toString();
    if(isSet(body)){
      TmsMessage.TmsChannel channel = new TmsMessage.TmsChannel();
      // The channel id is the user's own UUID, with type "CHAT".
      channel.setId(getUserUuid());
      channel.setType("CHAT");

      TmsMessage message = new TmsMessage();
      message.setBody(body);
      message.setChannel(channel);

      MessageRequest req = new MessageRequest();
      req.setMessage(message);

      SendMessageTask task = new SendMessageTask(this, new TmsAbstractServiceTask.Callback<TmsResponse>() {

        @Override
        public void done(TmsResponse response, Context context)
        {
          // The text is cleared only on success. On failure, the typed message stays in the field
          // so the user can try again.
          messageField.setText("");
          messageField.setEnabled(true);
          sendButton.setEnabled(true);
        }

        @Override
        public void fail(ErrorResponse error, Context context)
        {
          messageField.setEnabled(true);
          sendButton.setEnabled(true);
        }
      });
      task.execute(req);
    } else {
      messageField.setEnabled(true);
      sendButton.setEnabled(true);
    }
  }
}

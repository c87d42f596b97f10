/*
 * Shows the player's details and, on OK, sends the name, score, email and country to a score
 * server in an HTTP request. commandAction starts run on a new thread so the network call does not
 * block the UI. run clears the form, shows progress text, opens the connection and checks the
 * status, then returns to the menu on success or leaves a message on failure. The connection is
 * closed on every path.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class ScoreSubmitForm extends Form implements CommandListener,Runnable {   
    JetPackJack_N240_320 Parent;
    Command okCommand,backCommand;
  
  ScoreSubmitForm(JetPackJack_N240_320 p){
    super("Imkoniyat");    
    Parent=p;
    alert = new Alert("Imkoniyat");
    alert.setString("O'ynang '*'.");
    alert.setType(AlertType.ERROR);
    alert.setTimeout(1000);
    okCommand = new Command("OK",Command.OK,1); 
    backCommand = new Command("Qaytish",Command.BACK,2);
    this.addCommand(okCommand);
    this.addCommand(backCommand);
    this.setCommandListener(this); 
  }
  public final void commandAction(Command command, Displayable displayable){     
  	if (command==okCommand) {
  		// OK is removed right after the thread starts, so a second press cannot start another
  		// submission.
  		submitThread = new Thread(this);
  		submitThread.start();

		this.removeCommand(okCommand);
  	}else{
		if (command==backCommand){
			okCommand=null;
			backCommand=null;
      Parent.menuScreen.state = "menyu";
      Parent.menuScreen.selected = 0;
			Parent.display.setCurrent(Parent.menuScreen);

		}
  	}
  }
	/**
	 * Adds the player's details as a single text item; run deletes it when the submission starts.
	 */
	public final void showPlayerInfo(){
		this.append("Ism: "+Parent.playerName+"\n"+
					"Email: "+Parent.email+"\n"+
					"Country: "+Parent.chosenCountry+"\n"+
					"Achko : "+Parent.gameScreen.score);
	}
	
	  	Thread submitThread;
	  	HttpConnection connection;
	  	Alert alert;
	public final void run(){
		try{
			System.out.println(size());
			// Removes items from the end until the form is empty.
			while(size()>0){
				delete(size()-1);
			}
			this.append("\nsubmitting your score...");
			this.append("\nNick "+Parent.playerName+"\n"+
						"Score "+Parent.gameScreen.score+"\n"+
						"e-mail Address "+Parent.email+"\n"+
						"Country "+Parent.chosenCountry+"\n");
			// Spaces in the player name become underscores; the player's values are then
			// percent-encoded, so that none of their characters can change the query string.
			connection = (HttpConnection)Connector.open("http://score.example"+encode(Parent.playerName.replace(' ','_'))+"&score="+Parent.gameScreen.score+"&series=N240_320"+"&email="+encode(Parent.email)+"&country="+encode(Parent.chosenCountry));
			System.out.println("O'yinchi "+connection);

			// Asking for the response code makes the request go out, and throws when no server
			// answers; an error status fails the same way.
			if(connection.getResponseCode()!=HttpConnection.HTTP_OK){
				throw new IOException("HTTP "+connection.getResponseCode());
			}
			while(size()>0){
				delete(size()-1);
			}
			
			this.removeCommand(okCommand);
			okCommand=null;
			backCommand=null;
      Parent.menuScreen.state = "menyu";
			Parent.display.setCurrent(Parent.menuScreen);
		}catch (Exception e) {
			System.out.println("O'ynang"+e);
			e.printStackTrace();
			while(size()>=1){
				delete(size()-1);
			}
			this.append("Hurmatli\n");
		}
			finally{
				if(connection!=null){
					try{
						connection.close();
					}catch (Exception e) {
					}
				}
			}	
  }

	/**
	 * Percent-encodes the UTF-8 bytes of a query value; letters, digits and "-_.~" stay as they are.
	 */
	private static String encode(String value) throws IOException {
		byte[] bytes = value.getBytes("UTF-8");
		StringBuffer encoded = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns Java's signed bytes into 0 to 255, so the high nibble b >> 4
			// is a valid hex index. For '@' (64) the output is %40; a character outside ASCII
			// becomes two or more escapes, one per UTF-8 byte.
			int b = bytes[i] & 0xFF;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.~".indexOf(b) >= 0) {
				encoded.append((char) b);
			} else {
				encoded.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
			}
		}
		return encoded.toString();
	}
}

/*
 * Collects a player name and stores it with the current game score in the last high-score slot,
 * then returns to the menu; the OK and back commands both go through commandAction.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class NameEntryForm2 extends Form implements CommandListener {
    JetPackJack_N240_320 Parent;

    TextField nameField;
    Command okCommand, backCommand;

  NameEntryForm2(JetPackJack_N240_320 p) {
    super("Hamma achkolar");
    Parent = p;
    alert = new Alert("Hamma achkolar");
    alert.setString("Isminggizni kiriting.");
    alert.setType(AlertType.ERROR);
    alert.setTimeout(1000);
    // Names are limited to 8 characters of any kind.
    nameField = new TextField("O'yinchi ismi","",8,TextField.ANY);
    okCommand = new Command("OK",Command.OK,1);
    backCommand = new Command("Qaytish",Command.BACK,1);
    append(nameField);
    addCommand(okCommand);
    addCommand(backCommand);
    setCommandListener(this);
  }

  public final void commandAction(Command command, Displayable displayable){
  	if (command==okCommand) {
		// An empty name shows the error alert for one second, then returns to this form without
		// saving anything.
		if(nameField.getString().equals("")){
		Parent.display.setCurrent(alert,this);
		return;
		}
    	// Slot 5 is overwritten on each save, then both tables are written out together.
    	RecordStore2.points[5] = Parent.gameScreen.score;
    	RecordStore2.names[5] = nameField.getString();
    	RecordStore2.saveScores(RecordStore2.names,RecordStore2.points);
		   // Both exits clear this form's fields and return to the menu in its "Komplektlar" state
		   // with the first item selected.
		   nameField=null;
		   okCommand=null;
        Parent.display.setCurrent(Parent.menuScreen);
        Parent.menuScreen.state = "Komplektlar";
       	Parent.menuScreen.selected=0;
  	}else{
		if (command==backCommand){
		   okCommand=null;
		   backCommand=null;
		   nameField=null;
        	   Parent.menuScreen.state = "Komplektlar";
       			Parent.menuScreen.selected=0;
			Parent.display.setCurrent(Parent.menuScreen);

		}
  	}
  }
  
  	Alert alert;
}

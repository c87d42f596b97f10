/*
 * Shows two text fields: a name of up to 10 characters and an e-mail address of up to 50. On OK it
 * copies both into the game and switches the shared menu screen to its next state; Qaytish sets
 * the menu back to "menyu". A blank name keeps the form open behind a one-second error alert.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks for a player name, which is required, and an optional e-mail address before moving the menu
 * to its "Kontr" state, the country picker.
 */
final class NameEntryForm extends Form implements CommandListener {

    JetPackJack_N240_320 game;
    TextField nameField;
    TextField emailField;
    Command okCommand;
    Command backCommand;
    Alert alert;

    NameEntryForm(JetPackJack_N240_320 game) {
        super("Jahon achkosi");
        this.game = game;
        alert = new Alert("Jahon achkosi");
        alert.setString("O'ynang '*'.");
        alert.setType(AlertType.ERROR);
        alert.setTimeout(1000);
        nameField = new TextField("*O'ynash uchun 5 ni bosing:", "", 10, TextField.ANY);
        emailField = new TextField("e-mailni ni kiriting:", "", 50, TextField.EMAILADDR);
        okCommand = new Command("OK", Command.OK, 1);
        backCommand = new Command("Qaytish", Command.CANCEL, 2);
        append(nameField);
        append(emailField);
        addCommand(okCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            // Only an exactly empty name is refused; a name made of spaces passes.
            // setCurrent(alert, this) shows the alert and then returns to this form.
            if (nameField.getString().equals("")) {
                game.display.setCurrent(alert, this);
                return;
            }
            game.playerName = nameField.getString();
            game.email = emailField.getString();
            System.out.println("Ism : " + game.playerName);
            System.out.println("email : " + game.email);
            game.menuScreen.state = "Kontr";
            // The selection is reset to 0 on both exits, so the menu screen starts at its first
            // item.
            game.menuScreen.selected = 0;
            game.display.setCurrent(game.menuScreen);
        } else if (command == backCommand) {
            // Once these are cleared, neither branch of commandAction can match again, since both
            // compare the incoming command against these fields.
            okCommand = null;
            backCommand = null;
            nameField = null;
            emailField = null;
            game.menuScreen.state = "menyu";
            game.menuScreen.selected = 0;
            game.display.setCurrent(game.menuScreen);
        }
    }
}

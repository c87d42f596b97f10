final class RepaintThread extends Thread {
	JetPackJack_N240_320 Parent;
	RepaintThread(JetPackJack_N240_320 p){
		Parent = p;
	}
	
	/**
	 * Redraws only the menu or game screen, every 50 ms, for as long as the program runs; any
	 * exception is printed and the loop keeps going.
	 */
	public final void run(){
		while (true){
			try{
			if (Parent.display.getCurrent()==Parent.menuScreen){
				Parent.menuScreen.repaint();
			}else if (Parent.display.getCurrent()==Parent.gameScreen){
				Parent.gameScreen.repaint();
			}
			Thread.sleep(50);
			}catch (Exception e){
				System.out.println("O'yinchiga salomlar "+e);
			}
		}
	}
}

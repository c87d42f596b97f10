import javax.microedition.lcdui.Graphics;

public final class Hazard {
    int x;
    int y;
    GameScreen gs;
	CharacterRenderer rocket;
    boolean hit;

    Hazard(int x, int y, GameScreen game, CharacterRenderer rocket) {
        this.gs = game;
        this.rocket = rocket;
        this.x = x;
        this.y = y;
    }

    /**
     * Draws the hazard while x is under 210, then shifts it 10 px left per call until x reaches
     * -10. Its y follows a table indexed by the rocket's current frame, and the table depends
     * on the pattern and the rocket index.
     */
    public final void draw(Graphics g,int index) {
        if (this.x < 210) {
            g.drawImage(this.gs.enemyBulletImage, this.x, this.y, Graphics.TOP | Graphics.LEFT);
        }

        if (this.x > -10) {
			if(gs.pattern==0){
				if (index<4){
	                this.x -= 10;
					// Rockets 0 to 3 use a base of 26 and later rockets a base of 150; both add 15
					// plus the path y for the frame.
					this.y = (15+gs.pathY[this.rocket.frame]+26);
				}
				else if (index>=4){
	                this.x -= 10;
					this.y = (15+gs.pathY[this.rocket.frame]+150);
				}
			}
			else if(gs.pattern==1){
				if (index<4){
	                this.x -= 10;
					this.y = (15+gs.upperPathY[this.rocket.frame]);
				}
				else if (index>=4){
	                this.x -= 10;
					this.y = (15+gs.lowerPathY[this.rocket.frame]);
				}
			}
        }

        // The hit test runs only until the first hit, and never while the shield is up. Every 30th
        // hit adds 3 to progress.
        if (!this.hit && !this.gs.shielded) {
            this.hit = overlaps(g,this.gs.jackX + this.gs.jackOffsetX + 7, this.gs.jackY + 2, 30, 16, this.x, this.y, 4, 4);
            if (this.hit) {
                this.gs.hurt = true;
                this.gs.hurtTimer = 0;
	      gs.hitCount++;
		  if(gs.hitCount%30==0){
	              gs.progress+=3;
		  }
            }
        }
    }
	/**
	 * Only true when a corner or the center of the second box lies strictly inside the first box;
	 * points on an edge do not count. It does not detect the case where the first box sits wholly
	 * inside the second without enclosing any of those five points.
	 */
	public final boolean overlaps(Graphics g,int x,int y,int w,int h,int ox,int oy,int ow,int oh){
		boolean h1,h2,h3,h4,h5;
		h1=h2=h3=h4=h5=false;
		if (ox>x&&ox<x+w&&oy>y&&oy<y+h)
			h1=true;
		if (ox+ow>x&&ox+ow<x+w&&oy>y&&oy<y+h)
			h2=true;
		if (ox+ow>x&&ox+ow<x+w&&oy+oh>y&&oy+oh<y+h)
			h3=true;
		if (ox>x&&ox<x+w&&oy+oh>y&&oy+oh<y+h)
			h4=true;
		if (ox+ow/2>x&&ox+ow/2<x+w&&oy+oh/2>y&&oy+oh/2<y+h)
			h5=true;
			
		if(h1||h2||h3||h4||h5) return true;
		
		else return false;
	}
	
}

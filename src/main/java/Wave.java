import javax.microedition.lcdui.Graphics;

public final class Wave {
    int x;
    int y;
	int topY=-15;
	int bottomY=-15;
    GameScreen gs;

    Wave(int x, int y, GameScreen game){
        this.gs = game;
        this.x = x;
        this.y = y;
        // The outer shots start on the middle line, as they do after each reset.
        this.topY = y;
        this.bottomY = y;
    }
    /**
     * Draws the shot at its current position, then advances it. The triple bullet spreads three
     * shots 8 px apart vertically per frame with no limit, while the triple missile stops the outer
     * shots at 30 px above and below. Once x reaches 240 + jackOffsetX, the shot resets to 75 px
     * ahead of Jack's offset, 6 px below jackY.
     */
    public final void drawAndMove(Graphics g) {
    	if(gs.doubleBulletOn){
		g.drawImage(gs.bulletImage,x,y-5,Graphics.TOP|Graphics.LEFT);
	    	g.drawImage(gs.bulletImage,x,y+5,Graphics.TOP|Graphics.LEFT);
	}else{
		if(gs.missileOn){
		if(gs.frameCount%6<3){
	    		g.drawImage(gs.missileImages[0],x,y,Graphics.TOP|Graphics.LEFT);
		}else{
	    		g.drawImage(gs.missileImages[1],x,y,Graphics.TOP|Graphics.LEFT);

		}
		}else{
			if(gs.tripleBulletOn){
				g.drawImage(gs.bulletImage,x,topY,Graphics.TOP|Graphics.LEFT);
	    			g.drawImage(gs.bulletImage,x,y,Graphics.TOP|Graphics.LEFT);
				g.drawImage(gs.bulletImage,x,bottomY,Graphics.TOP|Graphics.LEFT);
			}else if(gs.tripleMissileOn){
				if(gs.frameCount%6<3){
					g.drawImage(gs.missileImages[0],x,topY,Graphics.TOP|Graphics.LEFT);
				}else{
		    			g.drawImage(gs.missileImages[1],x,topY,Graphics.TOP|Graphics.LEFT);
				}
				if(gs.frameCount%6<3){
		    			g.drawImage(gs.missileImages[0],x,y,Graphics.TOP|Graphics.LEFT);
				}else{
		    			g.drawImage(gs.missileImages[1],x,y,Graphics.TOP|Graphics.LEFT);
				}
				if(gs.frameCount%6<3){
					g.drawImage(gs.missileImages[0],x,bottomY,Graphics.TOP|Graphics.LEFT);
				}else{
		    			g.drawImage(gs.missileImages[1],x,bottomY,Graphics.TOP|Graphics.LEFT);
				}
			}else{
				g.drawImage(gs.bulletImage,x,y,Graphics.TOP|Graphics.LEFT);
			}
		}
	}
	if(gs.tripleBulletOn){
		    	if(this.x<240+gs.jackOffsetX){
				this.x+=15;
				this.topY-=8;
				this.bottomY+=8;
		    	}else{
		        	// After a reset, the outer shots restart on the middle line so that they can
		        	// spread out again.
		        	this.x = 75+gs.jackOffsetX;
		        	this.y = gs.jackY+6;
		        	this.topY=this.y;
		        	this.bottomY = this.y;
		    	}
           	}else if(gs.tripleMissileOn){
			if(this.x>=240+gs.jackOffsetX){
		        	this.x = 75+gs.jackOffsetX;
		        	this.y = gs.jackY+6;
		        	this.topY=this.y;
		        	this.bottomY = this.y;
			}else{
				this.x+=15;
				if(this.topY>this.y-30){
					this.topY-=8;
				}
				if(this.bottomY<this.y+30){
					this.bottomY+=8;
				}
			}
           	}else {
		    	if(this.x<240+gs.jackOffsetX){
				this.x+=15;
		    	}else{
		        	this.x = 75+gs.jackOffsetX;
		        	this.y = gs.jackY+6;
		    	}
           }
    }
}

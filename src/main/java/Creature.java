/*
 * Runs one enemy for one frame: drawAndMove moves it by its kind and the screen's pattern, places
 * its four projectiles once, draws its sprite or blast animation, then tests it against Jack's
 * shots, Jack himself and the laser. All shared state lives on the GameScreen gs: speed halves
 * while gs.slowed, and hits change gs.coins, the per-kind kill counters, gs.finished and
 * gs.progress. Setting x to -100 parks the creature off-screen. The exploded flag ties movement,
 * blast animation and collision together: a hit sets it, and the end of the blast animation clears
 * it.
 */
import javax.microedition.lcdui.Graphics;

public final class Creature {
    int x;
    int y;
    GameScreen gs;
    /**
     * Zigzag leg for kinds 4 and 5: 0 moves up-left, 1 moves down-left.
     */
    int direction;
    /**
     * Steps taken in the current zigzag leg; reset to 0 each time the leg flips.
     */
    int stepCount;
    /**
     * Set by any collision test below; while true the sprite shows its blast and every further hit
     * test is skipped.
     */
    boolean exploded;
    /**
     * Index into gs.chopImages for kinds up to 3, toggled between 0 and 1.
     */
    int anim;
    /**
     * Current blast image index; it advances during the explosion, and the explosion ends once it
     * passes the last image for the kind.
     */
    int blastFrame;

    /**
     * The creature's own four projectiles, created parked at (-10,-10) and repositioned by the
     * attack step.
     */
    Projectile[] shots = new Projectile[4];
    /**
     * Becomes true after the first attack check, so the attack step runs at most once while it
     * stays set.
     */
    boolean spawned;

    Creature(int x, int y, GameScreen gs) {
        this.gs = gs;
        this.x = x;
        this.y = y;
        for(int i=0;i<4;i++){
    	    shots[i]=new Projectile(-10,-10,this.gs,this);
        }
    }

    /**
     * kind selects the behaviour: 4 and 5 zigzag and have their own sprites and hitboxes, while
     * kinds up to 3 share the chopImages sprite and follow gs.patternIndex for their path. Call it
     * once per frame, since animation and step counters advance per call.
     */
    public final void drawAndMove(Graphics g,int kind) {
//movement
        if (!this.exploded) {
            // Kinds 5 and 4 run the same zigzag: when slowed, 3 px per axis for 28 steps per leg;
            // otherwise 6 px for 14 steps. Both cover 84 px per leg, so slowing changes the speed
            // but not the shape of the path.
            if(kind==5){
                if (this.gs.slowed) {
                    if (this.x > -20) {
                        if (this.direction == 0) {
                            this.stepCount++;
                            this.x -=3;
                            this.y -=3;
                            if (this.stepCount==28){
                                this.direction = 1;
                                this.stepCount = 0;
                            }
                        } else if (this.direction == 1) {
                            this.stepCount++;
                            this.x -=3;
                            this.y +=3;
                            if (this.stepCount==28){
                                this.direction = 0;
                                this.stepCount = 0;
                            }
                        }
                    } else {
                        // Once at or left of -20, the creature jumps to -100 and stays there,
                        // since the x > -20 test then fails on every later frame.
                        this.x = -100;
                    }
                } else if (this.x > -20) {
                    if (this.direction == 0) {
                        this.stepCount++;
                        this.x -=6;
                        this.y -=6;
                        if (this.stepCount==14){
                            this.direction = 1;
                            this.stepCount = 0;
                        }
                    } else if (this.direction == 1) {
                        this.stepCount++;
                        this.x -=6;
                        this.y +=6;
                        if (this.stepCount==14){
                            this.direction = 0;
                            this.stepCount = 0;
                        }
                    }
                } else {
                    this.x = -100;
                }
            }
            else if(kind==4){
                if (this.gs.slowed) {
                    if (this.x > -20) {
                        if (this.direction == 0) {
                            this.stepCount++;
                            this.x -=3;
                            this.y -=3;
                            if (this.stepCount==28){
                                this.direction = 1;
                                this.stepCount = 0;
                            }
                        } else if (this.direction == 1) {
                            this.stepCount++;
                            this.x -=3;
                            this.y +=3;
                            if (this.stepCount==28){
                                this.direction = 0;
                                this.stepCount = 0;
                            }
                        }
                    } else {
                        this.x = -100;
                    }
                } else if (this.x > -20) {
                    if (this.direction == 0) {
                        this.stepCount++;
                        this.x -=6;
                        this.y -=6;
                        if (this.stepCount==14){
                            this.direction = 1;
                            this.stepCount = 0;
                        }
                    } else if (this.direction == 1) {
                        this.stepCount++;
                        this.x -=6;
                        this.y +=6;
                        if (this.stepCount==14){
                            this.direction = 0;
                            this.stepCount = 0;
                        }
                    }
                } else {
                    this.x = -100;
                }
            }else if (this.gs.patternIndex==4){
                if (this.gs.slowed) {
                    if (this.x > -20) {
                         this.x -=4;
                         this.y +=3;
                    } else {
                        this.x = -100;
                    }
                } else if (this.x > -20) {
                         this.x -=8;
                         this.y +=6;
                } else {
                    this.x = -100;
                }
            }else if (this.gs.patternIndex==5){
                if (this.gs.slowed) {
                    if (this.x > -20) {
                         this.x -=4;
                         this.y -=3;
                    } else {
                        this.x = -100;
                    }
                } else if (this.x > -20) {
                         this.x -=8;
                         this.y -=6;
                } else {
                    this.x = -100;
                }
            } else if (this.gs.slowed) {
              if (this.x > -20) {
                this.x -=3;
              } else {
                this.x = -100;
              }
            } else if (this.x > -20) {
                this.x -=6;
            } else {
                this.x = -100;
            }
        } else if(this.exploded&&(kind!=5&&kind!=4)){
	      if (this.gs.slowed) {
	        if (this.x > 10) {
	          this.x -=3;
                } else {
                	this.x = -100;
                }
	      } else if (this.x > 10) {
            	this.x -=6;
        	} else {
        		this.x = -100;
        	}
		}
		
//Attack
		if((this.gs.patternIndex==4||this.gs.patternIndex==5)&&this.x<=210&&!this.spawned){
			if (this.gs.firingLaneA==kind){
				for(int n=0;n<4;n++){
				// The four shots are spread 20 px apart, starting 15 px left of the creature and
				// 15 px below its top: for x = 200 they land at 185, 205, 225 and 245.
				shots[n].x = this.x+(n*20)-15;
				shots[n].y = this.y+15;
				shots[n].hit=false;
				}
			}else if (this.gs.firingLaneB==kind){
				for(int n=0;n<4;n++){
				shots[n].x = this.x+(n*20)-15;
				shots[n].y = this.y+15;
				shots[n].hit=false;
				}
			}else if (this.gs.firingLaneC==kind){
				for(int n=0;n<4;n++){
				shots[n].x = this.x+(n*20)-15;
				shots[n].y = this.y+15;
				shots[n].hit=false;
				}
			}
			this.spawned=true;
		}	
		
		// Shots are painted on every call, even after this creature has exploded or been parked.
		for(int n=0;n<4;n++){
			shots[n].paint(g);
		}
		
//draw sprites
        if (kind<=3) {
	    if (!this.exploded) {
		    // The two-frame animation flips on each frame where frameCount is a multiple of 3.
		    if (this.gs.frameCount % 3 == 0) {
		        if (this.anim == 0) {
		            this.anim = 1;
		        } else if (this.anim == 1) {
		            this.anim = 0;
		        }
		    }
		    g.drawImage(this.gs.chopImages[this.anim], this.x, this.y, Graphics.TOP | Graphics.LEFT);
	    }
	    else if (this.exploded) {
		    // The intact body stays under the first three blast images. blastFrame is drawn, then
		    // incremented while at most 6, so images 0 to 6 each show for one frame before the
		    // creature is parked at -100.
		    if (this.blastFrame < 3) {
		        g.drawImage(this.gs.chopImages[0], this.x, this.y, Graphics.TOP | Graphics.LEFT);
		    }
		    g.drawImage(this.gs.blastImages[this.blastFrame], this.x, this.y, Graphics.TOP | Graphics.LEFT);
		    if (this.blastFrame <= 6) {
		        this.blastFrame++;
		    }
		    if (this.blastFrame >= 7) {
		        this.exploded = false;
		        this.x = -100;
		    }
	    }
        }
        if (kind == 4) {
	    if (!this.exploded) {
	        // The mine alternates its two images every three frames: frameCount % 6 of 0 to 2
	        // shows image 0, and 3 to 5 shows image 1.
	        if (this.gs.frameCount % 6 < 3) {
	            g.drawImage(this.gs.mineImages[0], this.x, this.y, Graphics.TOP | Graphics.LEFT);
	        } else {
	            g.drawImage(this.gs.mineImages[1], this.x, this.y, Graphics.TOP | Graphics.LEFT);
	        }
	    } else if (this.exploded) {
	        if (this.blastFrame < 2) {
	            g.drawImage(this.gs.mineImages[0], this.x, this.y, Graphics.TOP | Graphics.LEFT);
	        }
	        // The mine blast is drawn 7 px left of and 22 px above the mine's corner. It advances
	        // only on even frames, so images 0 to 3 each last about two frames before the mine is
	        // parked.
	        g.drawImage(this.gs.mineBlastImages[this.blastFrame], this.x-7, this.y-22, Graphics.TOP | Graphics.LEFT);
	        if (this.blastFrame <= 3) {
		        if(this.gs.frameCount%2==0)
	            this.blastFrame++;
	        }
	        if (this.blastFrame >= 4) {
	            this.exploded = false;
	            this.x = -100;
	        }
	    }
        }
        if (kind == 5) {
	    if (!this.exploded) {
	        if (this.gs.frameCount % 6 < 3) {
	            g.drawImage(this.gs.rocketshipImages[0], this.x, this.y, Graphics.TOP | Graphics.LEFT);
	        } else {
	            g.drawImage(this.gs.rocketshipImages[1], this.x, this.y, Graphics.TOP | Graphics.LEFT);
	        }
	    } else if (this.exploded) {
	        // The rocketship blast shows images 0 to 5, one per frame, with the intact ship under
	        // the first three.
	        if (this.blastFrame < 3) {
	            g.drawImage(this.gs.rocketshipImages[0], this.x, this.y, Graphics.TOP | Graphics.LEFT);
	        }
	        g.drawImage(this.gs.rocketBlastImages[this.blastFrame], this.x-0, this.y, Graphics.TOP | Graphics.LEFT);
	        if (this.blastFrame <= 5) {
	            this.blastFrame++;
	        }
	        if (this.blastFrame >= 6) {
	            this.exploded = false;
	            this.x = -100;
	        }
	    }
        }

        // Collision with Jack's shots. When a triple weapon is on, the top and bottom lanes of each
        // shot are tested as well as the middle one. Every hit adds a coin and a per-kind
        // counter, and moves that lane's y to -15. Once a creature has exploded, no further lanes
        // are tested, so it scores at most one hit.
        if (kind <= 3 && this.x < 210 && !this.gs.retreating) {
	    for (int i = 0; i < this.gs.jackShots.length; i++) {

		if (!this.gs.tripleBulletOn && !this.gs.tripleMissileOn) {
		    if (!this.exploded) {
			this.exploded = overlaps(g,this.x +4, this.y + 6, 25, 18, this.gs.jackShots[i].x, this.gs.jackShots[i].y, 4, 4);
			if (this.exploded) {
				this.gs.jackShots[i].y = -15;
				this.gs.coins += 1;
				this.gs.planeKills += 1;
			}
		    }
		} else {
		    if (!this.exploded) {
			this.exploded = overlaps(g,this.x +4, this.y + 6, 25, 18, this.gs.jackShots[i].x, this.gs.jackShots[i].y, 4, 4);
			if (this.exploded) {
				this.gs.jackShots[i].y = -15;
				this.gs.coins += 1;
				this.gs.planeKills += 1;
			}
		    }
		    if (!this.exploded) {
			this.exploded = overlaps(g,this.x +4, this.y + 6, 25, 18, this.gs.jackShots[i].x, this.gs.jackShots[i].topY, 4, 4);
			if (this.exploded) {
				this.gs.jackShots[i].topY = -15;
				this.gs.coins += 1;
				this.gs.planeKills += 1;
			}
		    }
		    if (!this.exploded) {
			this.exploded = overlaps(g,this.x +4, this.y + 6, 25, 18, this.gs.jackShots[i].x, this.gs.jackShots[i].bottomY, 4, 4);
			if (this.exploded) {
				this.gs.jackShots[i].bottomY = -15;
				this.gs.coins += 1;
				this.gs.planeKills += 1;
			}
		    }
		}
	    }
	} else if (kind == 4 && this.x < 210 && !this.gs.retreating) {

		for (int i = 0; i < this.gs.jackShots.length; i++) {
			if (!this.gs.tripleBulletOn&&!this.gs.tripleMissileOn) {
				if (!this.exploded) {
			    		this.exploded = overlaps(g,this.x +1, this.y + 1, 15, 10, this.gs.jackShots[i].x, this.gs.jackShots[i].y, 4, 4);
			    		if (this.exploded) {
						this.gs.jackShots[i].y = -15;
						this.gs.coins += 1;
						this.gs.mineKills += 1;
					}
				}
			} else {
				if (!this.exploded) {
			    		this.exploded = overlaps(g,this.x +1, this.y + 1, 15, 10, this.gs.jackShots[i].x, this.gs.jackShots[i].y, 4, 4);
			    		if (this.exploded) {
						this.gs.jackShots[i].y = -15;
						this.gs.coins += 1;
						this.gs.mineKills += 1;
					}
				}
				if (!this.exploded) {
				    	this.exploded = overlaps(g,this.x +1, this.y + 1, 15, 10, this.gs.jackShots[i].x, this.gs.jackShots[i].topY, 4, 4);
			    		if (this.exploded) {
						this.gs.jackShots[i].topY = -15;
						this.gs.coins += 1;
						this.gs.mineKills += 1;
					}
				}
				if (!this.exploded) {
				    this.exploded = overlaps(g,this.x +1, this.y + 1, 15, 10, this.gs.jackShots[i].x, this.gs.jackShots[i].bottomY, 4, 4);
			    		if (this.exploded) {
						this.gs.jackShots[i].bottomY = -15;
						this.gs.coins += 1;
						this.gs.mineKills += 1;
					}
				}
			}
	    	}
	} else if (kind == 5 && this.x < 210 && !this.gs.retreating) {
	    for (int i = 0; i < this.gs.jackShots.length; i++) {

		if (!this.gs.tripleBulletOn & !this.gs.tripleMissileOn) {
		    if (!this.exploded) {
			this.exploded = overlaps(g,this.x +9, this.y + 5, 25, 18, this.gs.jackShots[i].x, this.gs.jackShots[i].y, 4, 4);
			if(exploded) {
				this.gs.jackShots[i].y = -15;
				this.gs.coins += 1;
				this.gs.rocketshipKills += 1;
			}
		    }
		} else {
		    if (!this.exploded) {
			this.exploded = overlaps(g,this.x +9, this.y + 5, 25, 18, this.gs.jackShots[i].x, this.gs.jackShots[i].y, 4, 4);
			if(exploded) {
				this.gs.jackShots[i].y = -15;
				this.gs.coins += 1;
				this.gs.rocketshipKills += 1;
			}
		    }
		    if (!this.exploded) {
			this.exploded = overlaps(g,this.x +9, this.y + 5, 25, 18, this.gs.jackShots[i].x, this.gs.jackShots[i].topY, 4, 4);
			if(exploded) {
				this.gs.jackShots[i].topY = -15;
				this.gs.coins += 1;
				this.gs.rocketshipKills += 1;
			}
		    }
		    if (!this.exploded) {
			this.exploded = overlaps(g,this.x +9, this.y + 5, 25, 18, this.gs.jackShots[i].x, this.gs.jackShots[i].bottomY, 4, 4);
			if(exploded) {
				this.gs.jackShots[i].bottomY = -15;
				this.gs.coins += 1;
				this.gs.rocketshipKills += 1;
			}
		    }
		}
	    }
	}

        // Jack's body is a 25x16 box starting 12 px right of jackX + jackOffsetX and 2 px below
        // jackY, tested against the same creature hitboxes as the shots. Contact explodes the
        // creature even when Jack is shielded; only unshielded contact ends the run. Kinds up to 3
        // skip this test once gs.finished is set.
        if (kind <= 3 && this.x < 210 && !this.gs.finished && !this.gs.retreating) {
	    if (!this.exploded) {
		this.exploded = overlaps(g,this.gs.jackX + this.gs.jackOffsetX + 12, this.gs.jackY + 2, 25, 16, this.x +4, this.y + 6, 25, 18);
		// Ending the run sets finished, adds 4 to progress and resets pressState; a collision with
		// Jack awards no coins or kill counts.
		if (this.exploded && !this.gs.shielded) {
		    this.gs.finished = true;
		    this.gs.progress+=4;
		    this.gs.pressState = 0;
		}
	    }
        } else if (kind == 4 && this.x < 210 && !this.gs.retreating) {
	    if (!this.exploded) {
		this.exploded = overlaps(g,this.gs.jackX + this.gs.jackOffsetX + 12, this.gs.jackY + 2, 25, 16, this.x +1, this.y + 1, 15, 10);
		if (this.exploded && !this.gs.shielded) {
		    this.gs.finished = true;
		    this.gs.progress+=4;
		    this.gs.pressState = 0;
		}
	    }
        } else if (kind == 5 && this.x < 210 && !this.gs.retreating) {
	    if (!this.exploded) {
		this.exploded = overlaps(g,this.gs.jackX + this.gs.jackOffsetX + 12, this.gs.jackY + 2, 25, 16, this.x +9, this.y + 5, 25, 18);
		if (this.exploded && !this.gs.shielded) {
		    this.gs.finished = true;
		    this.gs.progress+=4;
		    this.gs.pressState = 0;
		}
	    }
        }

        // The laser is an 8 px tall box that starts at laserStart + laserLen2, is laserLen1 wide
        // and sits 3 px below jackY. A laser hit explodes the creature but adds no coins or kill
        // counts here.
        if (this.gs.laserOn) {
	    if (kind <= 3 && this.x < 210 && !this.gs.finished) {
		if (!this.exploded) {
		    this.exploded = overlaps(g,this.x +4, this.y + 6, 25, 18, this.gs.laserStart + this.gs.laserLen2, this.gs.jackY + 3, this.gs.laserLen1, 8);
		    if (this.exploded) return;
		}
	    } else if (kind == 4 && this.x < 210) {
		if (!this.exploded) {
		    this.exploded = overlaps(g,this.x +1, this.y + 1, 15, 10, this.gs.laserStart + this.gs.laserLen2, this.gs.jackY + 3, this.gs.laserLen1, 8);
		    if (this.exploded) return;
		}
	    } else if (kind == 5 && this.x < 210 && !this.exploded) {
		this.exploded = overlaps(g,this.x +9, this.y + 5, 25, 18, this.gs.laserStart + this.gs.laserLen2, this.gs.jackY + 3, this.gs.laserLen1, 8);
	    }
        }

    }
	/**
	 * Reports a hit when any corner of the second box (ox, oy, ow, oh), or its centre, lies
	 * strictly inside the first box. Points on an edge do not count: with x = 100 and w = 25 only
	 * 101 to 124 pass, so a 4 px shot at ox = 98 hits through its right corners at 102.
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
		// The centre test uses integer halves: ow = 25 puts the centre 12 px in.
		if (ox+ow/2>x&&ox+ow/2<x+w&&oy+oh/2>y&&oy+oh/2<y+h)
			h5=true;
			
		if(h1||h2||h3||h4||h5) return true;
		
		else return false;
	}
}

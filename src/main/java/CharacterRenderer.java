/*
 * Each call to paint(g, index) runs one step for one enemy. It draws the sprite or its blast,
 * advances the path frame, places four hazards once, and draws them. It then tests the enemy
 * against Jack's shots, against Jack himself and against the laser, in that order. The enemy's own
 * state is frame, hitFlash, hitFrame and spawned. Path tables, images, timers, flags and score
 * counters are all read from or written to the shared GameScreen. hitFlash acts as a latch: the
 * first test that sets it turns off every later test, and the blast starts on the next call.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Draws one flying enemy along a precomputed path and handles its collisions with Jack's shots,
 * the player and the laser.
 */
public final class CharacterRenderer {

    /**
     * Source of the path tables, images, timing flags, Jack's position and score counters; each
     * hazard is given the same game.
     */
    GameScreen game;
    /**
     * Index into whichever path table is in use. It only moves forward, stops at 44 and is set to
     * 44 when a blast ends, so each path table needs at least 45 entries.
     */
    int frame;
    /**
     * Four hazards built at (-10, -10) and moved to the path start the first time the spawn rule
     * in paint fires.
     */
    Hazard[] hazards = new Hazard[4];
    /**
     * Latch for that spawn; within this class it is only ever set to true.
     */
    boolean spawned;
    /**
     * True from the moment a collision registers until the blast sequence finishes; while it is
     * true, every collision test in paint is skipped.
     */
    boolean hitFlash;
    /**
     * Index of the blast image drawn next, counting from 0 up to 6.
     */
    int hitFrame;

    CharacterRenderer(GameScreen game) {
        this.game = game;
        // Each hazard receives this renderer as well as the game.
        for (int i = 0; i < hazards.length; i++)
            hazards[i] = new Hazard(-10, -10, game, this);
    }

    /**
     * A rocket index below 4 uses the upper variant of the path, and 4 or above the lower one.
     * Pattern 0 offsets the y position by 26 or 150; pattern 1 uses separate tables instead.
     */
    public final void paint(Graphics g, int index) {
        if (!hitFlash) {
            // A pattern other than 0 or 1 draws nothing here, in both the normal and the blast
            // branch.
            if (game.pattern == 0) {
                if (index < 4)
                    g.drawImage(game.enemyImage, game.pathX[frame], game.pathY[frame] + 26, Graphics.TOP | Graphics.LEFT);
                else
                    g.drawImage(game.enemyImage, game.pathX[frame], game.pathY[frame] + 150, Graphics.TOP | Graphics.LEFT);
            } else if (game.pattern == 1) {
                if (index < 4)
                    g.drawImage(game.enemyImage, game.upperPathX[frame], game.upperPathY[frame], Graphics.TOP | Graphics.LEFT);
                else
                    g.drawImage(game.enemyImage, game.lowerPathX[frame], game.lowerPathY[frame], Graphics.TOP | Graphics.LEFT);
            }
        } else if (hitFlash) {
            if (game.pattern == 0) {
                if (index < 4) {
                    // During blast steps 0 to 2 the enemy sprite still shows beneath the blast;
                    // from step 3 only the blast image is drawn.
                    if (hitFrame < 3)
                        g.drawImage(game.enemyImage, game.pathX[frame], game.pathY[frame] + 26, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(game.rocketBlastImages[hitFrame], game.pathX[frame], game.pathY[frame] + 26, Graphics.TOP | Graphics.LEFT);
                    // The image is drawn before the counter moves, so images 0 to 5 appear on six
                    // successive calls. After the sixth call hitFrame is 6, the blast ends and
                    // frame jumps to 44, parking the enemy at the last path point where frame no
                    // longer advances.
                    if (hitFrame <= 5) hitFrame++;
                    if (hitFrame >= 6) {
                        hitFlash = false;
                        frame = 44;
                    }
                } else if (index >= 4) {
                    if (hitFrame < 3)
                        g.drawImage(game.enemyImage, game.pathX[frame], game.pathY[frame] + 150, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(game.rocketBlastImages[hitFrame], game.pathX[frame], game.pathY[frame] + 150, Graphics.TOP | Graphics.LEFT);
                    if (hitFrame <= 5) hitFrame++;
                    if (hitFrame >= 6) {
                        hitFlash = false;
                        frame = 44;
                    }
                }
            } else if (game.pattern == 1) {
                if (index < 4) {
                    if (hitFrame < 3)
                        g.drawImage(game.enemyImage, game.upperPathX[frame], game.upperPathY[frame], Graphics.TOP | Graphics.LEFT);
                    g.drawImage(game.rocketBlastImages[hitFrame], game.upperPathX[frame], game.upperPathY[frame], Graphics.TOP | Graphics.LEFT);
                    if (hitFrame <= 5) hitFrame++;
                    if (hitFrame >= 6) {
                        hitFlash = false;
                        frame = 44;
                    }
                } else if (index >= 4) {
                    if (hitFrame < 3)
                        g.drawImage(game.enemyImage, game.lowerPathX[frame], game.lowerPathY[frame], Graphics.TOP | Graphics.LEFT);
                    g.drawImage(game.rocketBlastImages[hitFrame], game.lowerPathX[frame], game.lowerPathY[frame], Graphics.TOP | Graphics.LEFT);
                    if (hitFrame <= 5) hitFrame++;
                    if (hitFrame >= 6) {
                        hitFlash = false;
                        frame = 44;
                    }
                }
            }
        }
        // The path advances on every second game frame, or every fourth while slowed, never past
        // 44, and also during a blast. From frame 0 the collision threshold of 6 is reached after
        // about 12 game frames, or about 24 when slowed.
        if (game.slowed) {
            if (game.frameCount % 4 == 0 && frame < 44) frame++;
        } else if (game.frameCount % 2 == 0 && frame < 44) frame++;
        if (game.pattern == 0) {
            // Only enemies whose index matches one of the game's four lane indices for the current
            // pattern drop hazards, and only once their frame reaches 4.
            if (index == game.lane1Index || index == game.lane1Index1 || index == game.lane1Index2 || index == game.lane1Index3) {
                if (frame >= 4 && !spawned) {
                    for (int i = 0; i < 4; i++) {
                        // The four hazards sit 20 px apart, starting 15 px left of the path's
                        // first point: with pathX[0] = 100 they land at x 85, 105, 125 and 145.
                        // All sit 15 px below pathY[0], without the 26 or 150 px offset used to
                        // draw the enemy.
                        hazards[i].x = game.pathX[0] + i * 20 - 15;
                        hazards[i].y = game.pathY[0] + 15;
                        hazards[i].hit = false;
                    }
                    spawned = true;
                }
            }
        } else if (game.pattern == 1) {
            if (index == game.lane2Index || index == game.lane2Index1 || index == game.lane2Index2 || index == game.lane2Index3) {
                if (frame >= 4 && !spawned) {
                    for (int i = 0; i < 4; i++) {
                        // Pattern 1 always takes the upper table's first point, whichever half the
                        // rocket belongs to.
                        hazards[i].x = game.upperPathX[0] + i * 20 - 15;
                        hazards[i].y = game.upperPathY[0] + 15;
                        hazards[i].hit = false;
                    }
                    spawned = true;
                }
            }
        }
        // Hazards are drawn on every call, spawned or not.
        for (int i = 0; i < 4; i++) hazards[i].draw(g, index);
        if (game.pattern == 0) {
            // Shots can hit only from frame 6 on and not while the game is retreating. The enemy's
            // hit box is 18 by 13 px, starting 1 px inside the sprite's corner, with the same 26
            // or 150 px offset used for drawing.
            if (index < 4 && frame >= 6 && !game.retreating) {
                // Every test is guarded by !hitFlash. Once one shot part hits, the rest of the
                // loop tests nothing, so the enemy yields at most one coin and one kill.
                for (int i = 0; i < game.jackShots.length; i++) {
                    // In the normal case only the shot's main y is tested. When a triple weapon
                    // is on, topY and bottomY are tested as well. A struck part is
                    // moved to y -15 and scores one coin.
                    if (!game.tripleBulletOn && !game.tripleMissileOn) {
                        if (!hitFlash) {
                            // With pathX[frame] = 100 and pathY[frame] = 50, the box spans x 101
                            // to 119 and y 77 to 90. A shot at (105, 80) has its top-left corner
                            // strictly inside, so it hits.
                            hitFlash = overlaps(g, game.pathX[frame] + 1, game.pathY[frame] + 1 + 26, 18, 13, game.jackShots[i].x, game.jackShots[i].y, 4, 4);
                            if (hitFlash) {
                                // Moving the struck part to y -15 places its 4 px box entirely
                                // above y 0.
                                game.jackShots[i].y = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                    } else {
                        // With a triple weapon the main, top and bottom parts are tried in that
                        // order, each with the shot's single x.
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.pathX[frame] + 1, game.pathY[frame] + 1 + 26, 18, 13, game.jackShots[i].x, game.jackShots[i].y, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].y = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.pathX[frame] + 1, game.pathY[frame] + 1 + 26, 18, 13, game.jackShots[i].x, game.jackShots[i].topY, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].topY = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.pathX[frame] + 1, game.pathY[frame] + 1 + 26, 18, 13, game.jackShots[i].x, game.jackShots[i].bottomY, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].bottomY = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                    }
                }
            } else if (index >= 4 && frame >= 6 && !game.retreating) {
                // The lower variant repeats the same tests with the box 150 px further down.
                for (int i = 0; i < game.jackShots.length; i++) {
                    if (!game.tripleBulletOn && !game.tripleMissileOn) {
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.pathX[frame] + 1, game.pathY[frame] + 1 + 150, 18, 13, game.jackShots[i].x, game.jackShots[i].y, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].y = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                    } else {
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.pathX[frame] + 1, game.pathY[frame] + 1 + 150, 18, 13, game.jackShots[i].x, game.jackShots[i].y, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].y = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.pathX[frame] + 1, game.pathY[frame] + 1 + 150, 18, 13, game.jackShots[i].x, game.jackShots[i].topY, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].topY = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.pathX[frame] + 1, game.pathY[frame] + 1 + 150, 18, 13, game.jackShots[i].x, game.jackShots[i].bottomY, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].bottomY = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                    }
                }
            }
        } else if (game.pattern == 1) {
            // Pattern 1 reads positions straight from the upper and lower tables, with no added y
            // offset.
            if (index < 4 && frame >= 6 && !game.retreating) {
                for (int i = 0; i < game.jackShots.length; i++) {
                    if (!game.tripleBulletOn && !game.tripleMissileOn) {
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.upperPathX[frame] + 1, game.upperPathY[frame] + 1, 18, 13, game.jackShots[i].x, game.jackShots[i].y, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].y = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                    } else {
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.upperPathX[frame] + 1, game.upperPathY[frame] + 1, 18, 13, game.jackShots[i].x, game.jackShots[i].y, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].y = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.upperPathX[frame] + 1, game.upperPathY[frame] + 1, 18, 13, game.jackShots[i].x, game.jackShots[i].topY, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].topY = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.upperPathX[frame] + 1, game.upperPathY[frame] + 1, 18, 13, game.jackShots[i].x, game.jackShots[i].bottomY, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].bottomY = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                    }
                }
            } else if (index >= 4 && frame >= 6 && !game.retreating) {
                for (int i = 0; i < game.jackShots.length; i++) {
                    if (!game.tripleBulletOn && !game.tripleMissileOn) {
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.lowerPathX[frame] + 1, game.lowerPathY[frame] + 1, 18, 13, game.jackShots[i].x, game.jackShots[i].y, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].y = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                    } else {
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.lowerPathX[frame] + 1, game.lowerPathY[frame] + 1, 18, 13, game.jackShots[i].x, game.jackShots[i].y, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].y = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.lowerPathX[frame] + 1, game.lowerPathY[frame] + 1, 18, 13, game.jackShots[i].x, game.jackShots[i].topY, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].topY = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                        if (!hitFlash) {
                            hitFlash = overlaps(g, game.lowerPathX[frame] + 1, game.lowerPathY[frame] + 1, 18, 13, game.jackShots[i].x, game.jackShots[i].bottomY, 4, 4);
                            if (hitFlash) {
                                game.jackShots[i].bottomY = -15;
                                game.coins++;
                                game.rocketKills++;
                            }
                        }
                    }
                }
            }
        }
        if (game.pattern == 0) {
            // Contact with Jack counts only from frame 6, before the game is finished and while
            // not retreating. Jack's 25 by 16 box is the object here and the enemy box is the
            // target, so the enemy's corners and centre are tested against Jack.
            if (index < 4 && frame >= 6 && !game.finished && !game.retreating) {
                if (!hitFlash) {
                    hitFlash = overlaps(g, game.jackX + game.jackOffsetX + 12, game.jackY + 2, 25, 16, game.pathX[frame] + 1, game.pathY[frame] + 1 + 26, 18, 13);
                    // A shielded Jack still sets hitFlash, so the enemy blows up, but the run is
                    // not finished and progress is unchanged.
                    if (hitFlash && !game.shielded) {
                        // Setting finished also stops this test and the laser test for every enemy
                        // on later calls, since both require !game.finished.
                        game.finished = true;
                        game.progress += 3;
                        game.pressState = 0;
                    }
                }
            } else if (index >= 4 && frame >= 6 && !game.finished && !game.retreating) {
                if (!hitFlash) {
                    hitFlash = overlaps(g, game.jackX + game.jackOffsetX + 12, game.jackY + 2, 25, 16, game.pathX[frame] + 1, game.pathY[frame] + 1 + 150, 18, 13);
                    if (hitFlash && !game.shielded) {
                        game.finished = true;
                        game.progress += 3;
                        game.pressState = 0;
                    }
                }
            }
        } else if (game.pattern == 1) {
            if (index < 4 && frame >= 6 && !game.finished && !game.retreating) {
                if (!hitFlash) {
                    hitFlash = overlaps(g, game.jackX + game.jackOffsetX + 12, game.jackY + 2, 25, 16, game.upperPathX[frame] + 1, game.upperPathY[frame] + 1, 18, 13);
                    if (hitFlash && !game.shielded) {
                        game.finished = true;
                        game.progress += 3;
                        game.pressState = 0;
                    }
                }
            } else if (index >= 4 && frame >= 6 && !game.finished && !game.retreating) {
                if (!hitFlash) {
                    hitFlash = overlaps(g, game.jackX + game.jackOffsetX + 12, game.jackY + 2, 25, 16, game.lowerPathX[frame] + 1, game.lowerPathY[frame] + 1, 18, 13);
                    if (hitFlash && !game.shielded) {
                        game.finished = true;
                        game.progress += 3;
                        game.pressState = 0;
                    }
                }
            }
        }
        // The laser is an 8 px tall strip, laserLen1 wide, starting at x laserStart + laserLen2
        // and 3 px below jackY. Unlike the other tests it ignores retreating. A laser hit starts
        // the blast without adding coins or kills.
        if (game.laserOn) {
            if (game.pattern == 0) {
                if (index < 4 && frame >= 6 && !game.finished) {
                    if (!hitFlash) {
                        // The enemy is the object here, so the laser counts only if one of its
                        // corners or its centre falls inside the enemy box. For a laser wider than
                        // 18 px with both ends outside, only the centre point can register.
                        hitFlash = overlaps(g, game.pathX[frame] + 1, game.pathY[frame] + 1 + 26, 18, 13, game.laserStart + game.laserLen2, game.jackY + 3, game.laserLen1, 8);
                        if (hitFlash) return;
                    }
                } else if (index >= 4 && frame >= 6 && !game.finished) {
                    if (!hitFlash) {
                        hitFlash = overlaps(g, game.pathX[frame] + 1, game.pathY[frame] + 1 + 150, 18, 13, game.laserStart + game.laserLen2, game.jackY + 3, game.laserLen1, 8);
                        if (hitFlash) return;
                    }
                }
            } else if (game.pattern == 1) {
                if (index < 4 && frame >= 6 && !game.finished) {
                    if (!hitFlash) {
                        hitFlash = overlaps(g, game.upperPathX[frame] + 1, game.upperPathY[frame] + 1, 18, 13, game.laserStart + game.laserLen2, game.jackY + 3, game.laserLen1, 8);
                        if (hitFlash) return;
                    }
                } else if (index >= 4 && frame >= 6 && !game.finished) {
                    if (!hitFlash) {
                        hitFlash = overlaps(g, game.lowerPathX[frame] + 1, game.lowerPathY[frame] + 1, 18, 13, game.laserStart + game.laserLen2, game.jackY + 3, game.laserLen1, 8);
                    }
                }
            }
        }
    }

    // True if a corner or the centre of the target box lies inside the object box
    public final boolean overlaps(Graphics g, int objX, int objY, int objW, int objH, int tX, int tY, int tW, int tH) {
        boolean hit = false;
        // The five tests check, in order, the target's top-left, top-right, bottom-right and
        // bottom-left corners and then its centre. All comparisons are strict, so a point lying
        // exactly on the object's edge does not count.
        if (tX > objX && tX < objX + objW && tY > objY && tY < objY + objH) hit = true;
        else if (tX + tW > objX && tX + tW < objX + objW && tY > objY && tY < objY + objH) hit = true;
        else if (tX + tW > objX && tX + tW < objX + objW && tY + tH > objY && tY + tH < objY + objH) hit = true;
        else if (tX > objX && tX < objX + objW && tY + tH > objY && tY + tH < objY + objH) hit = true;
        else if (tX + tW / 2 > objX && tX + tW / 2 < objX + objW && tY + tH / 2 > objY && tY + tH / 2 < objY + objH) hit = true;
        return hit;
    }
}

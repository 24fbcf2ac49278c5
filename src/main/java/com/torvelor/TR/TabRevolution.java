/*
 * Provides a Bukkit plugin that lets players recolour their own name in the tab player list.
 * onEnable writes a default config.yml when none exists on disk. onCommand serves two labels:
 * "tabrr" for help and reloading the config, and "tabr" for applying either a fixed chat colour or
 * a config-defined "type" template to the sender's list name. The type templates are read from the
 * live configuration on every use, so a reload takes effect on the next command.
 */
package com.torvelor.TR;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TabRevolution extends JavaPlugin {
	public static TabRevolution plugin;
	
    @Override
    public void onEnable(){    	
        this.getLogger().info("Plugin Habilitado!");
        this.getServer().getPluginManager();
        
        // Builds the path to config.yml inside the plugin's data folder, using the platform
        // separator so the check works on any OS.
        File file = new File(this.getDataFolder() + System.getProperty("file.separator") + "config.yml");
        // Runs only on first start, or after the file is deleted, so an existing config with the
        // admin's edits is never overwritten here.
        if(!file.exists()){    	
    		// The header is set before saving, so it is written at the top of the new file.
    		getConfig().options().header(" Read more information in the spigot page plugin");
    	    	this.getLogger().info("Cargando config.yml..."); 	
    	    	// With copyDefaults on, saveConfig writes out every default value bundled in the
    	    	// plugin jar's config.yml, including the Types entries that the "tabr typeN"
    	    	// commands read.
    	    	getConfig().options().copyDefaults(true);
    	    	saveConfig();
    	    	this.saveDefaultConfig();
        }
    }
 
    @Override
    public void onDisable(){
    	this.getLogger().info("Plugin Deshabilitado!");
    	
    }
    
    /**
     * Dispatches on the label the sender typed rather than on cmd.getName(). Each branch checks
     * its own argument count and permissions.
     */
    public boolean onCommand (CommandSender sender,Command cmd, String commandLabel, String[]args) { 	
    	// Handles help and reload. Zero args shows usage, one arg must be "reload", and more than
    	// one is rejected.
    	if(commandLabel.equalsIgnoreCase("tabrr")){
              // Usage text is shown only to holders of tabr.use. A console sender that passes the
              // permission check gets the players-only notice instead.
              if(args.length == 0){
              if(sender.hasPermission("tabr.use")) {
            	  if(sender instanceof Player){
            	  sender.sendMessage(ChatColor.LIGHT_PURPLE + "Type the command: /tabr <args>");
            	  sender.sendMessage(ChatColor.LIGHT_PURPLE + "Type the command: /tabrr reload");
                  } else {
                      sender.sendMessage(ChatColor.LIGHT_PURPLE + "Use the command with players");
                  }
              }
              else sender.sendMessage(ChatColor.RED + "You don't have permissions.");
              } else if(args.length == 1){ 
            	 // The argument is matched case-insensitively, so "RELOAD" also works.
            	 if(args[0].equalsIgnoreCase("reload")) { 
            	    if(sender.hasPermission("tabr.reload")) { 
            	    	// Re-reads config.yml from disk, so edited Types templates apply on the
            	    	// next "tabr typeN" without a restart.
            	    	reloadConfig();
            	    	sender.sendMessage(ChatColor.LIGHT_PURPLE + "Configuration reloaded"); 
            	    }
            	    else sender.sendMessage(ChatColor.RED + "You don't have permissions");
            	} else {
            		sender.sendMessage(ChatColor.RED + "Invalid arguments");
            	} 
              } else if(args.length > 1) {
            	  sender.sendMessage(ChatColor.RED + "Invalid arguments");
              }
    	}
        // Handles changing the tab name. Exactly one argument selects a colour or type, and the
        // sender must be a player because the change is applied to the sender.
        if(commandLabel.equalsIgnoreCase("tabr")){
        	// With no argument, only a hint is sent. No permission is needed and no name is
        	// changed.
        	if(args.length == 0){       
        			sender.sendMessage(ChatColor.LIGHT_PURPLE + "Hey!, type the command: /tabr <args>");     	        } 
        			
        		else if(args.length == 1){
        			// Console and command blocks cannot have a list name, so they are stopped
        			// before the cast below.
        			if(!(sender instanceof Player)) {
                
                  sender.sendMessage(ChatColor.LIGHT_PURPLE + "Use the command with players");
                  
        			} else {
        	
        			// The cast is safe here because the instanceof check above excluded non-player
        			// senders.
        			Player player = (Player) sender;
        			// Each colour branch follows the same pattern. It needs tabr.<colour> or the
        			// literal tabr.* node, prefixes the player's name with the matching ChatColor,
        			// and confirms in that colour.
        			if(args[0].equalsIgnoreCase("aqua")) {
        			if(sender.hasPermission("tabr.aqua") || sender.hasPermission("tabr.*")) {      			
        				// The ChatColor's string form is the section-sign formatting code. For
        				// example, AQUA plus "Steve" becomes "§bSteve" in the list.
        				player.setPlayerListName(ChatColor.AQUA +  player.getName()); 
        				player.sendMessage(ChatColor.AQUA + "YOUR COLOR NAME IN TAB IS AQUA!");
               
        		} 
        		} else if (args[0].equalsIgnoreCase("black")) {
        			if (sender.hasPermission("tabr.black") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.BLACK +  player.getName());
        				player.sendMessage(ChatColor.BLACK + "YOUR COLOR NAME IN TAB IS BLACK!");
        			}
        		} else if (args[0].equalsIgnoreCase("blue")) {
        			if (sender.hasPermission("tabr.blue") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.BLUE +  player.getName());
        				player.sendMessage(ChatColor.BLUE + "YOUR COLOR NAME IN TAB IS BLUE!");
        			}
        		} else if (args[0].equalsIgnoreCase("darkaqua")) {
        			if (sender.hasPermission("tabr.darkaqua") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.DARK_AQUA + player.getName());
        				player.sendMessage(ChatColor.DARK_AQUA + "YOUR COLOR NAME IN TAB IS DARK AQUA!");
        			}
        		} else if (args[0].equalsIgnoreCase("darkblue")) {
        			if (sender.hasPermission("tabr.darkblue") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.DARK_BLUE +  player.getName());
        				player.sendMessage(ChatColor.DARK_BLUE + "YOUR COLOR NAME IN TAB IS DARK BLUE!");
        			}
        		} else if (args[0].equalsIgnoreCase("darkgray")) {
        			if (sender.hasPermission("tabr.darkgray") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.DARK_GRAY +  player.getName());
        				player.sendMessage(ChatColor.DARK_GRAY + "YOUR COLOR NAME IN TAB IS DARK GRAY!");
        			}
        		} else if (args[0].equalsIgnoreCase("darkgreen")) {
        			if(sender.hasPermission("tabr.darkgreen") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.DARK_GREEN + player.getName());
        				player.sendMessage(ChatColor.DARK_GREEN + "YOUR COLOR NAME IN TAB IS DARK GREEN!");
        			}
        		} else if (args[0].equalsIgnoreCase("darkpurple")) {
        			if (sender.hasPermission("tabr.darkpurple") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.DARK_PURPLE + player.getName());
        				player.sendMessage(ChatColor.DARK_PURPLE + "YOUR COLOR NAME IN TAB IS DARK PURPLE!");
        			}
        		} else if (args[0].equalsIgnoreCase("darkred")) {
        			if (sender.hasPermission("tabr.darkred") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.DARK_RED +  player.getName());
        				player.sendMessage(ChatColor.DARK_RED + "YOUR COLOR NAME IN TAB IS DARK RED!");
        			}
        		} else if (args[0].equalsIgnoreCase("gold")) {
        			if (sender.hasPermission("tabr.gold") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.GOLD +  player.getName());
        				player.sendMessage(ChatColor.GOLD + "YOUR COLOR NAME IN TAB IS GOLD!");
        			}
        		} else if (args[0].equalsIgnoreCase("gray")) {
        			if (sender.hasPermission("tabr.gray") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.GRAY +  player.getName());
        				player.sendMessage(ChatColor.GRAY + "YOUR COLOR NAME IN TAB IS GRAY!");
        			}
        		} else if (args[0].equalsIgnoreCase("green")) {
        			if (sender.hasPermission("tabr.green") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.GREEN +  player.getName());
        				player.sendMessage(ChatColor.GREEN + "YOUR COLOR NAME IN TAB IS GREEN!");
        			}
        		} else if (args[0].equalsIgnoreCase("lightpurple")) {
        			if (sender.hasPermission("tabr.lightpurple") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.LIGHT_PURPLE +  player.getName());
        				player.sendMessage(ChatColor.LIGHT_PURPLE + "YOUR COLOR NAME IN TAB IS LIGHT PURPLE!");
        			}
        		} else if (args[0].equalsIgnoreCase("red")) {
        			if (sender.hasPermission("tabr.red") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.RED +  player.getName());
        				player.sendMessage(ChatColor.RED + "YOUR COLOR NAME IN TAB IS RED!");
        			}
        		} else if (args[0].equalsIgnoreCase("yellow")) {
        			if (sender.hasPermission("tabr.yellow") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.YELLOW +  player.getName());
        				player.sendMessage(ChatColor.YELLOW + "YOUR COLOR NAME IN TAB IS YELLOW!");
        			}
        		} else if (args[0].equalsIgnoreCase("normal")) {
        			// "normal" sets an explicit white prefix rather than clearing the list name.
        			if (sender.hasPermission("tabr.normal") || sender.hasPermission("tabr.*")) {
        				player.setPlayerListName(ChatColor.WHITE +  player.getName());
        				// The confirmation is green, with only the word WHITE shown in white
        				// before switching back to green.
        				player.sendMessage(ChatColor.GREEN + "YOUR COLOR NAME IN TAB IS NORMAL ("+ChatColor.WHITE+"WHITE"+ChatColor.GREEN+")");
        			}
        		} else if (args[0].equalsIgnoreCase("type1")) {
        			// Type branches check tabr.typeN or tabr.types. The code does not test tabr.*
        			// here, unlike the colour branches.
        			if (sender.hasPermission("tabr.type1") || sender.hasPermission("tabr.types")) {
        				// Reads the Types.type1.intab template, turns each "&" into "§" so colour
        				// codes take effect, then inserts the player's name. For example,
        				// "&c[<player>]" for Steve becomes "§c[Steve]". The key must exist,
        				// because getString returns null for a missing path and the chained
        				// replaceAll would then throw.
        				player.setPlayerListName(getConfig().getString("Types.type1.intab").replaceAll("&", "§").replaceAll("<player>", player.getName()));
        				// The confirmation comes from a separate message key and goes through the
        				// same "&" and <player> substitution.
        				player.sendMessage(getConfig().getString("Types.type1.message").replaceAll("&", "§").replaceAll("<player>", player.getName()));
        			}
        		} else if (args[0].equalsIgnoreCase("type2")) {
        			if (sender.hasPermission("tabr.type2") || sender.hasPermission("tabr.types")) {
        				player.setPlayerListName(getConfig().getString("Types.type2.intab").replaceAll("&", "§").replaceAll("<player>", player.getName()));
        				player.sendMessage(getConfig().getString("Types.type2.message").replaceAll("&", "§").replaceAll("<player>", player.getName()));
        			}
        		} else if (args[0].equalsIgnoreCase("type3")) {
        			if (sender.hasPermission("tabr.type3") || sender.hasPermission("tabr.types")) {
        				player.setPlayerListName(getConfig().getString("Types.type3.intab").replaceAll("&", "§").replaceAll("<player>", player.getName()));
        				player.sendMessage(getConfig().getString("Types.type3.message").replaceAll("&", "§").replaceAll("<player>", player.getName()));
        				}
        		} else if (args[0].equalsIgnoreCase("type4")) {
            		if (sender.hasPermission("tabr.type4") || sender.hasPermission("tabr.types")) {
            			// Same template handling as type1, but reading the keys under Types.type4.
            			player.setPlayerListName(getConfig().getString("Types.type4.intab").replaceAll("&", "§").replaceAll("<player>", player.getName()));
            			player.sendMessage(getConfig().getString("Types.type4.message").replaceAll("&", "§").replaceAll("<player>", player.getName()));
            		}
            	} else if (args[0].equalsIgnoreCase("type5")) {
                    if (sender.hasPermission("tabr.type5") || sender.hasPermission("tabr.types")) {
                    	player.setPlayerListName(getConfig().getString("Types.type5.intab").replaceAll("&", "§").replaceAll("<player>", player.getName()));
                    	player.sendMessage(getConfig().getString("Types.type5.message").replaceAll("&", "§").replaceAll("<player>", player.getName()));
                    }
                }
        			}
        			 } else if(args.length > 1) {
                		 
                		 // Two or more arguments are rejected without changing the name.
                		 sender.sendMessage(ChatColor.RED + "Invalid args");
        		
        
              }
        	}
	    // Always returns true, so Bukkit never adds the command's usage message, even for
	    // unrecognised input. All feedback comes from the messages above.
	    return true;
    }  
}

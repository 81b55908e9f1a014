/*
 * Builds and maintains the list of apps offered for install in exchange for coins, held in the
 * inherited packageToShow list. The constructor seeds it from the bundled asset freeb/apps.txt,
 * and loadNetworkList later merges in fetched offers. Both paths then run checkExistingPackages,
 * which sorts the list, moves installed and bundled entries to the end and drops entries by their
 * cloud flag. They also run loadTextureRegions, which loads icons and Play Store details on
 * background threads and hands textures to the libGDX GL thread. prefetchHashMap keeps one entry
 * object per package name across loads, so later passes update the same objects.
 */
package in.veltafen.spice.freebImplemation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.StreamUtils;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.dailyCoins.FreeBData;
import in.veltafen.freebInterfaces.FreeBHelper;
import in.veltafen.freebInterfaces.InstalledPackageFetcher;
import in.veltafen.freebInterfaces.PackageInformation;
import in.veltafen.freebInterfaces.PlayStoreHelper;
import in.veltafen.game.SpiceGame;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class FreeBHelperImpl extends FreeBHelper {
	private Activity activity;

	/**
	 * Keyed by package name and filled by both the asset parse and loadNetworkList, so a package
	 * seen again reuses its existing object.
	 */
	private HashMap<String, PackageInformationImpl> prefetchHashMap;
	/**
	 * Cleared by loadNetworkList and set by the store-details thread started in
	 * loadTextureRegions; clearing it stops that thread early.
	 */
	private boolean loadingChanged;

	/**
	 * The map and both helpers must exist before the asset parse runs, because
	 * addPackageInformation fills prefetchHashMap and reaches getInstalledPackage() through
	 * checkExistingPackages.
	 */
	public FreeBHelperImpl(Activity context, SpiceGame game) {
		this.activity = context;
		this.game = game;
		prefetchHashMap = new HashMap<String, PackageInformationImpl>();
		setPlayStoreHelper(new PlayStoreHelperImpl(context));
		setInstalledPackage(new InstallpackageFetcherImpl(context));
		setPackageToShow(addPackageInformation(new ArrayList<PackageInformation>()));
	}

	/**
	 * Returns true only when an active network exists and reports connected; a missing
	 * ConnectivityManager, no active network or any exception gives false.
	 */
	public static boolean isNetworkConnectionAlive(Context context) {
		boolean result = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo();

				if (networkInfo != null && networkInfo.isConnected()) {
					result = true;

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Clears the given list, fills it from the bundled app list and returns it. If the asset
	 * cannot be read or contains no "|&|", the list comes back untouched.
	 */
	private List<PackageInformation> addPackageInformation(
			List<PackageInformation> listPackageInformation) {
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					activity.getAssets().open("freeb/apps.txt")));
			String line;
			// Line breaks are dropped while joining, so a field split across two lines is glued
			// back with nothing between the parts.
			while ((line = br.readLine()) != null) {
				text.append(line);
			}
			br.close();
		} catch (IOException e) {
		}

		String fileString = text.toString();
		StringBuffer allEntriesBuf = new StringBuffer(fileString.trim());

		allEntriesBuf.append("\n");
		String allEntriesStr = allEntriesBuf.toString();

		// Entries are separated by "|&|", fields within an entry by "!&!"
		if ((allEntriesStr.indexOf("|&|")) != -1) {

			String[] entryStrings = allEntriesStr.split("\\|\\&\\|");

			listPackageInformation.clear();

			ArrayList<String> tempPakageName = new ArrayList<String>();
			// Seeding the seen-list with the app's own package keeps that package out of the
			// offers; a later duplicate is skipped, so the first entry for a package wins.
			tempPakageName.add(activity.getPackageName());

			for (String entryString : entryStrings) {
				try {
					// Field layout: 0 name, 1 store URL, 2 icon path, 4 vendor, 5 description, 6
					// instructions, 7 amount, 8 value type, 10 install status; fields 3 and 9 are
					// not read. A record with fewer than 11 fields throws on indexing and the
					// catch below skips it.
					String[] tokens = entryString.split("\\!\\&\\!");
					if (tokens != null && tokens.length > 1) {
						PackageInformationImpl informationImpl = new PackageInformationImpl();
						informationImpl.setAppName(tokens[0]);
						informationImpl.setUrl(tokens[1]);
						// The package name is the text between the first and second "=" of the
						// URL, e.g. "...details?id=com.x.y" gives "com.x.y".
						informationImpl.setPackageName(tokens[1].split("\\=")[1]);
						informationImpl.setIconPath(tokens[2]);
						// stringFilter strips line breaks before parseInt. When the text does not
						// end with "|&|", the "\n" appended above lands in the last field of the
						// final record, e.g. "1\n" becomes "1".
						informationImpl.setVendorName(stringFilter(tokens[4]));
						informationImpl.setDescription(tokens[5]);
						informationImpl.setDetailedInstructions(tokens[6]);
						informationImpl.setAmount(Integer.parseInt(stringFilter(tokens[7])));
						informationImpl.setValueType(Integer.parseInt(stringFilter(tokens[8])));
						informationImpl.setDeviceInstallledStatus(Integer
								.parseInt(stringFilter(tokens[10])));
						informationImpl.setMobileNO(0);
						informationImpl.setDammyPackage(true);
						if (!tempPakageName.contains(informationImpl.getPackageName())) {
							tempPakageName.add(informationImpl.getPackageName());
							listPackageInformation.add(informationImpl);
							prefetchHashMap.put(informationImpl.getPackageName(), informationImpl);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			checkExistingPackages(getInstalledPackage(), listPackageInformation,
					CloudSynchronizer.getInstance());

			loadTextureRegions(listPackageInformation);

		}
		return listPackageInformation;
	}

	private String stringFilter(String value) {
		if (value != null) {
			return value.replaceAll("\r\n", "").replaceAll("\n", "").trim();
		}
		return value;
	}

	/**
	 * Sorts the list, then checks each entry. An installed entry is marked installed, takes the
	 * installed icon, is queued for the end, and has its cloud value reconciled: 2 requests
	 * install monitoring, 0 is raised to 1. Next, a cloud value of 1 removes a non-bundled entry,
	 * while bundled entries are queued for the very end.
	 */
	private void checkExistingPackages(InstalledPackageFetcher installedPackage,
			List<PackageInformation> packageToShowList, CloudSynchronizer cloudSync) {
		List<PackageInformation> deviceInstalledList = installedPackage.fetchAllPackages();
		ArrayList<PackageInformation> bottomList = new ArrayList<PackageInformation>();

		ArrayList<PackageInformation> packageToRemove = new ArrayList<PackageInformation>();
		ArrayList<PackageInformation> ourDummeyPackage = new ArrayList<PackageInformation>();
		boolean needToMoniterInstallApp = false;
		// Locking on the list itself makes other code that synchronizes on the same list wait
		// during the reorder.
		synchronized (packageToShowList) {
			// Collections.sort is stable, so sorting by name and then by amount gives amount
			// descending with ties in case-insensitive name order, e.g. (b,100),(A,500),(c,500)
			// becomes (A,500),(c,500),(b,100).
			shortByName(packageToShowList);
			shortByCoins(packageToShowList);
			for (PackageInformation pinfoFromFile : packageToShowList) {
				for (PackageInformation pinFoinfo : deviceInstalledList) {

					if (pinfoFromFile.getPackageName().equals(pinFoinfo.getPackageName())) {
						if (pinfoFromFile instanceof PackageInformationImpl) {
							PackageInformationImpl informationImpl = (PackageInformationImpl) pinfoFromFile;
							informationImpl.setDeviceInstallledStatus(PackageInformation.INSTAL);
							// The installed entry is assumed to be a PackageInformationImpl;
							// otherwise this cast throws.
							informationImpl.setIcon(((PackageInformationImpl) pinFoinfo).getIcon());
							bottomList.add(informationImpl);
							if (cloudSync.fetchInt(informationImpl.getPackageName()) == 2) {
								if (!needToMoniterInstallApp) {
									needToMoniterInstallApp = true;
								}
							} else {
								if (cloudSync.fetchInt(informationImpl.getPackageName()) == 0) {
									cloudSync.pushInt(informationImpl.getPackageName(), 1);
								}
							}
							break;

						}
					}

				}
				// This cloud read happens after any push of 1 above for the same package.
				if (cloudSync.fetchInt(pinfoFromFile.getPackageName()) == 1
						&& !pinfoFromFile.isDammeyPackage()) {
					packageToRemove.add(pinfoFromFile);
				} else {
					if (pinfoFromFile.isDammeyPackage()) {
						ourDummeyPackage.add(pinfoFromFile);
					}
				}
			}

			// Installed apps go after the rest, bundled entries after those
			packageToShowList.removeAll(bottomList);
			packageToShowList.addAll(bottomList);

			// Bundled entries are moved after the installed block, so an installed bundled entry
			// ends up among the bundled ones. Removal runs last, so removed entries are not
			// re-added.
			packageToShowList.removeAll(ourDummeyPackage);
			packageToShowList.addAll(ourDummeyPackage);

			packageToShowList.removeAll(packageToRemove);

			// Monitoring starts at most once per pass, however many entries had cloud value 2.
			if (needToMoniterInstallApp) {
				InstallReciever.moniterInstalledPackages(activity);
			}
		}
	}

	/**
	 * Any exception, such as one from a null app name, is only printed.
	 */
	private void shortByName(List<PackageInformation> packageToShowList) {
		try {
			Collections.sort(packageToShowList, new Comparator<PackageInformation>() {
				@Override
				public int compare(PackageInformation one, PackageInformation other) {
					return one.getAppName().compareToIgnoreCase(other.getAppName());
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 1 when the first amount is smaller, so larger amounts sort first. Equal amounts
	 * compare 0, which keeps the earlier name order.
	 */
	private void shortByCoins(List<PackageInformation> packageToShowList) {
		try {
			Collections.sort(packageToShowList, new Comparator<PackageInformation>() {
				@Override
				public int compare(PackageInformation one, PackageInformation other) {
					if (one.getAmount() < other.getAmount()) {
						return 1;
					} else if (one.getAmount() == other.getAmount()) {
						return 0;
					} else {
						return -1;
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * These three setters only assign fields inherited from FreeBHelper, and the constructor calls
	 * them before the asset parse.
	 */
	@Override
	protected void setPlayStoreHelper(PlayStoreHelper playStore) {
		this.playStoreHelper = playStore;

	}

	@Override
	protected void setInstalledPackage(InstalledPackageFetcher installedPackage) {
		this.installedPackage = installedPackage;

	}

	@Override
	protected void setPackageToShow(List<PackageInformation> packageToShow) {
		this.packageToShow = packageToShow;

	}

	/**
	 * Merges fetched offers into the shown list and returns true. It returns false without changes
	 * when the input is null or empty or no list exists yet. Packages in the fixed skip set below,
	 * the app's own package, and repeats within the input are ignored.
	 */
	@Override
	protected boolean loadNetworkList(ArrayList<FreeBData> freeBOffersFetched) {
		if (freeBOffersFetched != null && freeBOffersFetched.size() > 0) {
			if (getPackageToShow() == null) {
				return false;
			}
			ArrayList<String> tempPakageName = new ArrayList<String>();
			tempPakageName.add("com.test");
			tempPakageName.add("ccom.test");
			tempPakageName.add("com.icon");
			tempPakageName.add("in.freebapp");
			tempPakageName.add("comm.test");
			tempPakageName.add("com.somepackage");
			tempPakageName.add(activity.getPackageName());

			List<PackageInformation> listPackageInformation = new ArrayList<PackageInformation>(
					freeBOffersFetched.size());

			// A store-details thread from an earlier call that is loading when the flag is cleared
			// stops after its current entry and skips its final updateDone().
			loadingChanged = false;

			for (FreeBData freeBData : freeBOffersFetched) {

				if (!tempPakageName.contains(freeBData.packageName)) {
					try {
						PackageInformationImpl thePackageInformation = null;
						// An entry already made for the package (bundled, or by an earlier load)
						// is reused and listed once. A bundled one keeps its URL and amount.
						// Name, icon path, ids and category are overwritten.
						thePackageInformation = prefetchHashMap.get(freeBData.packageName);
						if (thePackageInformation == null) {
							thePackageInformation = new PackageInformationImpl();
							prefetchHashMap.put(freeBData.packageName, thePackageInformation);
						}
						thePackageInformation.setAppName(freeBData.appName);

						if (!thePackageInformation.isDammeyPackage()) {
							thePackageInformation.setUrl(freeBData.linkName);
						}
						thePackageInformation.setPackageName(freeBData.packageName);
						thePackageInformation.setIconPath(freeBData.iconUrl);
						thePackageInformation.setVendorName("");
						thePackageInformation.setUniqueId(freeBData.uniqueId);
						thePackageInformation.setOfferId(freeBData.offerId);
						thePackageInformation.setOfferType(freeBData.offerType);
						thePackageInformation.setCategoryName(freeBData.offerCategory);
						if (!thePackageInformation.isDammeyPackage()) {
							thePackageInformation.setDammyPackage(false);
						}
						if (freeBData.offerPrice != null && !thePackageInformation.isDammeyPackage()) {
							// A positive price is multiplied by 100, e.g. "5" gives 500; zero or a
							// negative price gives 100. A non-numeric price throws and the catch
							// skips the entry, which by then is already in prefetchHashMap and
							// partly updated.
							int tempamount = Integer.parseInt(freeBData.offerPrice.trim());
							if (tempamount > 0) {
								tempamount = tempamount * 100;
							} else {
								tempamount = 100;
							}
							thePackageInformation.setAmount(tempamount);
							thePackageInformation.setDescription("Install & launch to get "
									+ tempamount + " coins");
						}
						// Any non-null offer type sets value type 1; otherwise the existing value
						// type stays.
						if (freeBData.offerType != null) {
							thePackageInformation.setValueType(1);
						}
						// contains uses equals, so an entry already shown, such as a reused
						// bundled one, is updated in place rather than added twice.
						if (!getPackageToShow().contains(thePackageInformation))
							listPackageInformation.add(thePackageInformation);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				tempPakageName.add(freeBData.packageName);
			}
			if (listPackageInformation.size() > 0) {
				// Appends the new entries to the existing list, so the bundled entries stay in it.
				getPackageToShow().addAll(listPackageInformation);
			}

			checkExistingPackages(getInstalledPackage(), getPackageToShow(),
					CloudSynchronizer.getInstance());
			// Icons load from a copy, so later changes to packageToShow do not reach the list the
			// background threads walk.
			loadTextureRegions(new ArrayList<PackageInformation>(getPackageToShow()));

		} else {
			return false;
		}
		return true;

	}

	/**
	 * Fills icon path, vendor, instructions and app size from the package's Play Store page, at
	 * most once per entry. The loaded flag is set only after a successful parse, so an offline or
	 * failed fetch is tried again on the next pass.
	 */
	private void loadInformationFromPlayStore(PackageInformationImpl thePackageInformation) {
		if (!isNetworkConnectionAlive(activity)) {
			System.out.println("loadInformationFromPlayStore return due to CONNECTIVITY_SERVICE "
					+ thePackageInformation.getAppName());
			return;
		}

		if (thePackageInformation.isPlayStorInfoLoaded()) {
			return;
		}
		Document doc = null;
		try {
			// These key/value pairs are sent as request data with the GET, which uses a 5 second
			// timeout.
			String[] params = { "class", "details-info",
			"class", "details-section description simple contains-text-link", "class",
					"details-section-contents" };
			doc = Jsoup
					.connect(
							"https://play.google.com/store/apps/details?id="
									+ thePackageInformation.getPackageName())
					.userAgent(
							"Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
					.referrer("http://www.google.com").timeout(5000).data(params).get();
		} catch (IOException e) {
			doc = null;
			e.printStackTrace();
		} catch (Exception e) {
			doc = null;
			e.printStackTrace();
		}
		if (doc != null) {
			Elements icon;

			icon = doc.getElementsByAttributeValueContaining("class", "cover-image");
			// The first element whose class contains "cover-image" supplies the icon URL; if none
			// matches, get(0) throws and the later fields stay unset.
			String rawImagePath = icon.get(0).attr("src");
			thePackageInformation.setIconPath(rawImagePath);

			// The page title is used only when the current name is an empty string; a null or
			// non-empty name is kept.
			if (thePackageInformation.getAppName() != null
					&& thePackageInformation.getAppName().length() == 0) {
				icon = doc.getElementsByAttributeValueContaining("class", "document-title");
				thePackageInformation.setAppName(icon.text());
			}

			icon = doc.getElementsByAttributeValueContaining("class",
					"document-subtitle primary");
			String venderN = icon.text();
			thePackageInformation.setVendorName(venderN);

			icon = doc.getElementsByAttributeValueContaining("class", "id-app-orig-desc");
			String detailedIns = icon.text();
			try {
				// Turns inline list markers into lines: a number with a dot, a run of apostrophes,
				// or a hyphen, each with whitespace on both sides, becomes a newline and "> ". For
				// example "Steps 1. Open 2. Play" becomes "Steps\n> Open\n> Play".
				detailedIns = detailedIns.replaceAll("(\\s)(\\d+\\.)(\\s)", "\n> ");
				detailedIns = detailedIns.replaceAll("(\\s)('*')(\\s)", "\n> ");
				detailedIns = detailedIns.replaceAll("(\\s)(-)(\\s)", "\n> ");
			} catch (Exception e) {
				e.printStackTrace();
			}
			thePackageInformation.setDetailedInstructions(detailedIns);

			icon = doc.getElementsByAttributeValueContaining("itemprop", "fileSize");
			String Appsize = icon.text();
			thePackageInformation.setAppSize(Appsize);
			thePackageInformation.setPlayStorInfoLoaded(true);

		}

	}

	/**
	 * Runs two background threads one after the other. The first loads every entry's icon, then
	 * starts the second, which fetches store details, loads the icon again, and reports each entry
	 * through updateDone(info) and the whole run through updateDone(). Every entry must be a
	 * PackageInformationImpl, because the second thread casts it.
	 */
	private void loadTextureRegions(final List<PackageInformation> packageToShow) {
		Thread thread = new Thread() {
			@Override
			public void run() {

				for (int i = 0; i < packageToShow.size(); i++) {
					PackageInformation information = packageToShow.get(i);
					loadIconHelper(information);
				}
				Thread thread = new Thread() {
					@Override
					public void run() {
						for (int i = 0; i < packageToShow.size(); i++) {
							PackageInformation informationImpl = packageToShow.get(i);
							if (!loadingChanged) {
								loadingChanged = true;

							}
							loadInformationFromPlayStore((PackageInformationImpl) informationImpl);
							// Loading again after the store fetch can use a cover image path found
							// there, unless a region is already cached for the package.
							loadIconHelper(informationImpl);
							if (loadingChanged) {
								updateDone(informationImpl);
							} else {
								break;
							}
						}
						if (loadingChanged) {
							updateDone();
						}
					}

				};
				// Both threads take the caller's context class loader.
				thread.setContextClassLoader(Thread.currentThread().getContextClassLoader());
				thread.start();
			}
		};
		thread.setContextClassLoader(Thread.currentThread().getContextClassLoader());
		thread.start();

	}


	/**
	 * Does nothing for an entry that already has a cached region. Otherwise the icon bytes come
	 * from the first source that yields them: bytes already kept on the entry, the asset
	 * freeb/appicons/<iconPath>, then iconPath fetched as a URL.
	 */
	protected void loadIconHelper(PackageInformation packageInformation) {
		if (packageInformation instanceof PackageInformationImpl) {
			
			TextureRegion iconTextureRegion = getIconTextureRegion(packageInformation.getPackageName(),null);
			if (iconTextureRegion == null) {
				PackageInformationImpl information = (PackageInformationImpl) packageInformation;
				byte[] iconbyte = information.getIconByteArray();
				if (iconbyte == null) {
					FileHandle fileHandle =Gdx.files.internal("freeb/appicons/" + information.getIconPath());
					if (fileHandle.exists()) {
						iconbyte = fileHandle.readBytes();
					}
				}

				if (iconbyte == null) {
					iconbyte = loadIconFromNetwork(information.getIconPath());
				}

				if (iconbyte != null) {

					try {
						loadImage(iconbyte, information);
					} catch (Exception e) {
						// Fall back to fetching the icon through Android's decoder as PNG
						try {
							ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
							Bitmap bitmap =BitmapFactory.decodeByteArray(iconbyte, 0,iconbyte.length);
									bitmap.compress(Bitmap.CompressFormat.PNG,100, outputStream);
									iconbyte = outputStream.toByteArray();
									loadImage(loadWebpIconFromNetwork(information.getIconPath()), information);
									
						} catch (Exception e2) {
							loadImage(iconbyte, information);
							e2.printStackTrace();

						}
						
						
						e.printStackTrace();
					}
				}
			}

		}

	}

	/**
	 * Decodes the bytes with Pixmap and copies them into a pixmap whose sides are powers of two;
	 * the texture is created later on the GL thread. A decode failure is printed and leaves no
	 * region.
	 */
	private void loadImage(byte[] data, PackageInformationImpl packageInformationImpl) {
		if (data != null) {
			try {
					Pixmap imageSource = new Pixmap(data, 0, data.length);
					final int width = imageSource.getWidth();
					final int height = imageSource.getHeight();
					// For example, a 90x60 icon is drawn into a 128x64 pixmap at the top-left
					// corner.
					final Pixmap pixmap = new Pixmap(MathUtils.nextPowerOfTwo(imageSource.getWidth()), MathUtils.nextPowerOfTwo(imageSource.getHeight()),imageSource.getFormat());
					pixmap.drawPixmap(imageSource, 0, 0, 0, 0,imageSource.getWidth(), imageSource.getHeight());
					// The padded copy is handed to the GL thread, which turns it into the Texture and
					// then disposes it.
					imageSource.dispose();
					final String packageName= packageInformationImpl.getPackageName();
				if (pixmap != null) {
						// Textures must be created on the GL thread
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								// The region covers only the original 90x60 area of that example,
								// so the padding is never shown.
								TextureRegion temptextureRegion = new TextureRegion(new Texture(pixmap),0, 0, width, height);
								putIconTextureRegion(packageName,temptextureRegion);
								pixmap.dispose();
						
							}
						});

					}

			} catch (Exception e1) {
				e1.printStackTrace();

			}

		}

	}

	/**
	 * Returns null on failure or an empty body. A body past the 1 MiB buffer is cut there.
	 */
	private byte[] loadIconFromNetwork(String iconPath) {
		// The whole response must fit in this 1 MiB buffer, which is allocated on every call.
		byte[] temp = null;
		byte[] buffer = new byte[1024 * 1024];
		int i = 0;
		InputStream input = null;
		try {
			URL url = new URL(iconPath);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(false);
			connection.setUseCaches(true);
			connection.connect();
			input = connection.getInputStream();

			do {

				// Once the buffer is full, the requested length is 0, read returns 0 and the loop
				// ends; that is where a longer body is cut.
				int bytesRead = input.read(buffer, i, (buffer.length - i));
				if (bytesRead > 0) {
					i += bytesRead;

				} else {
					break;

				}

			} while (true);

		} catch (Exception e) {
			// Any failure discards partly read data, so the method returns null rather than a
			// fragment.
			i = 0;
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(input);
		}
		if (i > 0) {
			temp = new byte[i];
			System.arraycopy(buffer, 0, temp, 0, i);
		}
		return temp;
	}

	/**
	 * Lets Android's BitmapFactory decode the image at iconPath and re-encodes it as PNG at
	 * quality 100, a format Pixmap decodes. Returns null if fetching or decoding fails, including
	 * when decodeStream yields null and compress then throws.
	 */
	private byte[] loadWebpIconFromNetwork(String iconPath) {
		byte[] bitData=null;
		try {
			URL url = new URL(iconPath);
			Bitmap bitmap = BitmapFactory.decodeStream((InputStream) url.getContent());
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG,100, outputStream);
			bitData= outputStream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bitData ;
	}
}

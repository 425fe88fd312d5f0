package br.gov.tordetra.pgfn.devedores.components;

import androidx.core.content.FileProvider;

/**
 * FileProvider registered under config.AUTHORITY; xml/file_paths exposes the config.CACHE_IMAGE_PATH
 * cache folder where ShareUtils writes the images to share.
 */
public class CustomContentUriProvider extends FileProvider {
}
